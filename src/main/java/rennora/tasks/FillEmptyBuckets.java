package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Filling empty buckets", priority = 10, blocking = true)
public class FillEmptyBuckets extends BaseRennoraTask
{
    private static final String[] STRINGS;

    private int waitTicks = 0;

    // Encrypted string table, decoded once when the class is loaded
    static
    {
        STRINGS = new String[9];
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decodeXor("", "");
        STRINGS[2] = decryptDes("", "");
        STRINGS[3] = decrypt("", "");
        STRINGS[4] = decrypt("", "");
        STRINGS[5] = decryptDes("", "");
        STRINGS[6] = decryptDes("", "");
        STRINGS[7] = decryptDes("", "");
        STRINGS[8] = decryptDes("", "");
    }

    @Inject
    protected FillEmptyBuckets(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora)
    {
        super(context, config, client, rennora);
    }

    @Override
    public boolean shouldRun()
    {
        if (context.isInGame() && !context.isBusy()
                && Inventory.contains(item -> item.getName().contains(STRINGS[7]) && !item.hasAction(STRINGS[8])))
        {
            // Only run while none of these items are in the inventory
            return !Inventory.contains(SquireRennora.COOKED_FISH, SquireRennora.RAW_FISH);
        }
        return false;
    }

    @Override
    public boolean execute()
    {
        Player player = Players.getLocal();
        if (waitTicks > 0)
        {
            if (player != null && player.isMoving())
            {
                return true;
            }
            waitTicks -= 1;
            if (!Inventory.contains(item -> item.getName().contains(STRINGS[5]) && !item.hasAction(STRINGS[6])))
            {
                waitTicks = 0;
                return false;
            }
            return true;
        }
        TileObject bucket = TileObjects.getNearest(object -> object.getName().contains(STRINGS[3])
                && object.hasAction(STRINGS[4])
                && object.getWorldLocation().distanceTo(context.getArea().getCenter()) < 12);
        if (bucket != null)
        {
            if (rennora.isOutOfReach(bucket))
            {
                return rennora.walkToward(bucket);
            }
            bucket.interact(STRINGS[0]);
            waitTicks = Inventory.getAll(item -> item.getName().contains(STRINGS[1]) && !item.hasAction(STRINGS[2])).size() * 2;
            return true;
        }
        return true;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char coded : encoded.toCharArray()) {
            builder.append((char) (coded ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }

    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
