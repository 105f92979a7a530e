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
import net.runelite.api.GameObject;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Cooking fish", priority = 5, blocking = true)
public class CookFishTask extends BaseRennoraTask {

    /**
     * Filled once at class load. An entry is null if its decryption failed.
     */
    private static final String[] STRINGS = new String[4];

    static {
        STRINGS[0] = decryptDes("EPVM39pV4PN4zwfcTXQbLA==", "yevbs");
        STRINGS[1] = decryptBlowfish("DVadVhszIbw=", "BueWa");
        STRINGS[2] = decryptBlowfish("XQ+YejrxoVdXwI3B8Srrzg==", "urtXr");
        STRINGS[3] = decryptDes("ljFH+PiIihQ=", "EXiol");
    }

    @Inject
    protected CookFishTask(RennoraContext state, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(state, config, client, rennora);
    }

    @Override
    public boolean shouldRun() {
        // Active only when cooking or solo mode is on, the context is not ready, at least one item
        // 25564 is held and the caught-fish count has reached the configured number.
        return (config.cookFish() || config.solo()) && !context.isReady() && countItem() != 0
                && rennora.getFishCount() >= config.numberOfFish();
    }

    private int countItem()
    {
        return rennora.getRawFishCount();
    }

    @Override
    public boolean execute() {
        ObstacleLayout layout = context.getLayout();
        TileObject fire = layout.findObjectAtRightBack();
        TileObject firePit = TileObjects.getNearest(41006);
        Player player = Players.getLocal();
        // still busy with animation 896 or walking, unless a dialog is open
        if ((player.getAnimation() == 896 || player.isMoving()) && !Dialog.isOpen())
            return true;
        // Standing inside fire pit 41006 with a fire found: walk to the fire while it is out of reach,
        // otherwise interact with it and return false.
        if (fire != null && firePit instanceof GameObject && ((GameObject) firePit).getWorldArea().contains(player.getWorldLocation())) {
            System.out.println(STRINGS[0]);
            if (rennora.isOutOfReach(fire))
                return rennora.walkToward(fire);
            fire.interact(STRINGS[1]);
            return false;
        } else if (fire == null) {
            System.out.println(STRINGS[2]);
            return rennora.walkTo(layout.getRightBack());
        } else if (rennora.isOutOfReach(fire)) {
            return rennora.walkToward(fire);
        } else {
            fire.interact(STRINGS[3]);
            // Pause after interacting before the task reports success.
            sleep(2);
            return true;
        }
    }

    // decodes an obfuscated string constant
    private static String decryptBlowfish(String data, String key) {
        try {
            // MD5 yields 16 bytes, all of which form the Blowfish key.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            // Blowfish works on 8-byte blocks, so the decoded data must be a multiple of 8 bytes.
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure prints the stack trace and yields null instead of throwing.
            e.printStackTrace();
            return null;
        }
    }

    // decodes an obfuscated string constant
    private static String decryptDes(String data, String key) {
        try {
            // DES takes an 8-byte key, so only the first 8 of MD5's 16 bytes are kept.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
