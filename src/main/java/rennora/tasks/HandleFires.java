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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;

@TaskDesc(name = "Handling fires", priority = 20, blocking = true)
public class HandleFires extends BaseRennoraTask
{
    private static final String[] STRINGS;

    // Encrypted string table, decoded once when the class is loaded
    static
    {
        STRINGS = new String[2];
        STRINGS[0] = decryptDes("", "");
        STRINGS[1] = decryptDes("", "");
    }

    @Inject
    protected HandleFires(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora)
    {
        super(context, config, client, rennora);
    }

    @Override
    public boolean shouldRun()
    {
        return context.getFireCount() > 1 && rennora.getEnergy() > 35 && context.shouldHandleFires();
    }

    @Override
    public boolean execute()
    {
        NPC targetFire = NPCs.getNearest(context.getArea().getCenter(), npc -> npc.getId() == RennoraContext.FIRE && npc.hasAction(STRINGS[1]));
        if (targetFire == null)
        {
            return false;
        }
        if (targetFire.distanceTo(context.getArea().getCenter()) > 3)
        {
            context.setHandlingFires(false);
            return false;
        }
        if (rennora.isOutOfReach(targetFire))
        {
            System.out.println(STRINGS[0]);
            rennora.walkToward(targetFire);
            return true;
        }
        targetFire.interact(STRINGS[1]);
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
}
