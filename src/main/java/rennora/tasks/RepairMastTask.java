package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(
        name = "Repairing mast",
        blocking = true,
        priority = 2147483647
)
public class RepairMastTask extends BaseRennoraTask {
    private static final String[] stringConstants = new String[2];
    private static final int[] intConstants = new int[5];

    @Inject
    protected RepairMastTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }

    @Override
    public boolean shouldRun() {
        TileObject mast = context.getMast();

        if (!context.isMastIntact() && mast != null && context.canRepair()
                && mast.distanceTo(Players.getLocal()) <= intConstants[0] || context.shouldTether()) {
            return intConstants[1] != 0;
        }

        return intConstants[2] != 0;
    }


    @Override
    public boolean execute() {
        Player player = Players.getLocal();

        TileObject mast = TileObjects.getNearest(object -> object.hasAction(stringConstants[intConstants[1]]) && object.distanceTo(player) < intConstants[3]);

        if (mast == null) {
            return intConstants[2] != 0;
        }

        if (rennora.isOutOfReach(mast)) {
            return rennora.walkToward(mast);
        }

        mast.interact(stringConstants[intConstants[2]]);
        return intConstants[1] != 0;
    }

    private static void initStrings() {
        stringConstants[intConstants[2]] = decryptString("", "");
        stringConstants[intConstants[1]] = decodeXor("", "");
    }

    private static void initInts() {
        intConstants[0] = 0x2b ^ 0x2e;
        intConstants[1] = " ".length();
        intConstants[2] = (0xb0 ^ 0x83) & ~(0x30 ^ 0x3);
        intConstants[3] = 0x99 ^ 0x96;
        intConstants[4] = "  ".length();
    }

    // Decrypts Base64 ciphertext with a key derived from the password digest
    private static String decryptString(String toDecrypt, String password) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], secretKey);
            toDecrypt = new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return toDecrypt;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String decodeXor(String base64Input, String key) {
        String encodedInput = new String(Base64.getDecoder().decode(base64Input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();

        char[] keys = key.toCharArray();
        int keyIndex = intConstants[2];

        for (char encodedCharacter : encodedInput.toCharArray())
            decodedString.append((char) (encodedCharacter ^ keys[keyIndex++ % keys.length]));

        return String.valueOf(decodedString);
    }

    static {
        initInts();
        initStrings();
    }
}
