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
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
        name = "Gathering buckets",
        blocking = true,
        priority = 100
)
public class GatherBucketsTask extends BaseRennoraTask {
    private static final String[] stringConstants = new String[3];
    private static final int[] intConstants = new int[4];

    @Inject
    protected GatherBucketsTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }

    @Override
    public boolean shouldRun() {
        return context.getBucketCount() != config.numberOfBuckets() == (intConstants[0] != 0);
    }

    @Override
    public boolean execute() {
        if (context.getBucketCount() > config.numberOfBuckets()) {
            Inventory.getFirst(item -> item.getName().contains(stringConstants[intConstants[2]])).interact(stringConstants[intConstants[1]]);
            return intConstants[0] != 0;
        }

        ObstacleLayout layout = context.getLayout();
        TileObject leftFront = layout.findObjectAtLeftFront();

        if (leftFront == null || rennora.isOutOfReach(leftFront) == (intConstants[0] != 0)) {
            rennora.walkTo(layout.getLeftFront());
        } else {
            leftFront.interact(stringConstants[intConstants[0]]);
        }

        return intConstants[0] != 0;
    }

    private static void initStrings() {
        stringConstants[intConstants[1]] = decryptString("", "");
        stringConstants[intConstants[0]] = decodeXor("", "");
        stringConstants[intConstants[2]] = decodeXor("", "");
    }

    private static void initInts() {
        intConstants[0] = " ".length();
        intConstants[1] = (0x72 ^ 0x15 ^ (0xf1 ^ 0xb5)) & (0x52 ^ 0x6 ^ (0x65 ^ 0x12) ^ -" ".length());
        intConstants[2] = "  ".length();
        intConstants[3] = "   ".length();
    }

    // Decrypts Base64 ciphertext with a key derived from the password digest
    private static String decryptString(String toDecrypt, String password) {
        try {
            byte[] key = MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(key, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKey);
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
        int keyIndex = intConstants[1];

        for (char encodedCharacter : encodedInput.toCharArray())
            decodedString.append((char) (encodedCharacter ^ keys[keyIndex++ % keys.length]));

        return String.valueOf(decodedString);
    }

    static {
        initInts();
        initStrings();
    }
}
