package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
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
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 1000, blocking = true)
public class FishingTask extends Task {

    private static final String[] STRINGS = new String[3];

    static {
        STRINGS[0] = decryptXor("GDYVEQA=", "TStge");
        STRINGS[1] = decryptDes("59BD818d8qI=", "TTfGx");
        STRINGS[2] = decryptDes("Sj3AuF9doPY=", "lnVNk");
    }

    private final SquireRennora rennora;
    private final Client client;
    private final RennoraContext state;
    private final SquireRennoraConfig config;

    @Inject
    protected FishingTask(RennoraContext state, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        this.state = state;
        this.config = config;
        this.client = client;
        this.rennora = rennora;
    }

    @Override
    public boolean run() {
        // Acts only inside an instanced region, after the round is over, with no dialog open and
        // when walking is allowed. Any failed check returns false without acting.
        if (!client.isInInstancedRegion()) return false;
        if (!state.isFinished()) return false;
        if (Dialog.isOpen())
            return false;
        if (!Movement.shouldWalk())
            return false;
        // The NPC name is lower-cased first, so STRINGS[1] only matches if it is lower case. A
        // null entry makes contains throw.
        NPC fishSpot = NPCs.getNearest(x -> x.getName().toLowerCase().contains(STRINGS[1]) && x.hasAction(STRINGS[2]));
        // Both the local player and a matching spot must exist before interacting.
        if (Players.getLocal() != null && fishSpot != null) {
            fishSpot.interact(STRINGS[0]);
            return true;
        }
        return false;
    }

    // decodes an obfuscated string constant
    private static String decryptXor(String data, String key) {
        // The Base64 bytes are read back as UTF-8 chars before the XOR step.
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : data.toCharArray()) {
            // The key repeats through the modulo. With a 5-char key, data char 5 uses key char 0.
            // An empty key throws ArithmeticException.
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    // decodes an obfuscated string constant
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Failure yields null, which leaves that STRINGS entry null.
            e.printStackTrace();
            return null;
        }
    }
}
