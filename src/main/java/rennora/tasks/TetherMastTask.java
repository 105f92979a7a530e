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

import net.runelite.api.TileObject;

@TaskDesc(
        name = "Tethering to mast",
        blocking = true,
        priority = 2147483646
)
public class TetherMastTask extends Task {
    private static final String[] stringConstants = new String[1];
    private static final int[] intConstants = new int[4];
    private final RennoraContext context;
    private final SquireRennoraConfig config;
    private final SquireRennora rennora;

    @Inject
    public TetherMastTask(RennoraContext context, SquireRennoraConfig config, SquireRennora rennora) {
        this.context = context;
        this.config = config;
        this.rennora = rennora;
    }

    @Override
    public boolean run() {
        if (!context.shouldTether()) {
            return intConstants[0] != 0;
        }

        if (context.isBusy()) {
            return intConstants[0] != 0;
        }

        TileObject mast = context.getLayout().findNearestObject();
        if (mast == null) {
            return intConstants[0] != 0;
        }

        if (rennora.isOutOfReach(mast)) {
            return rennora.walkToward(mast);
        }

        mast.interact(stringConstants[intConstants[0]]);
        return intConstants[1] != 0;
    }

    private static void initStrings() {
        stringConstants[intConstants[0]] = decryptDes("", "");
    }

    private static void initInts() {
        intConstants[0] = (0x4a ^ 0x36 ^ (0x30 ^ 0x14)) & (0x12 ^ 0x62 ^ (0x1e ^ 0x36) ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = 0x47 ^ 0x4f;
        intConstants[3] = "  ".length();
    }

    // Decrypts Base64 ciphertext with DES, keyed by the truncated password digest
    private static String decryptDes(String toDecrypt, String password) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[2]);
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], secretKey);
            toDecrypt = new String(cipher.doFinal(Base64.getDecoder().decode(toDecrypt.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return toDecrypt;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        initInts();
        initStrings();
    }
}
