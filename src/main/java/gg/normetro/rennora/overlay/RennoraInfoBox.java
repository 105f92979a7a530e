/*
 * Draws a bottom-left overlay panel for the plugin with a title, the elapsed time, the task
 * manager's current task, two amounts each paired with an hourly rate, and a total. Its labels and
 * format patterns come from a static string table that the class's static initializer fills at
 * load time, passing each entry through one of three decoding helpers and indexing everything
 * through a static int array. render rebuilds the rows on every frame from the injected stats
 * context and task manager, and perHourRate scales an amount by the plugin's run time.
 */
package gg.normetro.rennora.overlay;

import com.google.inject.Inject;

import rennora.tasks.RennoraContext;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.SquireRennora;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;

public class RennoraInfoBox extends OverlayPanel {
    private final TaskManager taskManager;
    private final SquireRennora plugin;
    private final RennoraContext stats;

    @Inject
    public RennoraInfoBox(SquireRennora plugin, RennoraContext stats) {
        this.plugin = plugin;
        this.stats = stats;

        // The manager is read once here, so render keeps using whichever manager the plugin
        // returned at injection time.
        taskManager = plugin.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        // Returning null before adding any rows means nothing is drawn for this frame.
        if (plugin.isPaintDisabled())
            return null;

        panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0], intConstants[0]));

        final String title = stringTable[intConstants[1]];

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(title)
                .build());

        panelComponent.setPreferredSize(new Dimension((intConstants[2] + intConstants[3]), intConstants[1]));

        // Elapsed time comes from the stats timer, while the hourly rates below measure from the
        // plugin's start instant instead.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[intConstants[4]])
                .right(stats.getTimer().toElapsedString())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[intConstants[5]])
                .right(taskManager.getCurrentTask())
                .build());

        // The amount is passed twice, raw and as an hourly rate, so the pattern in this slot must
        // take two arguments in that order.
        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[intConstants[6]])
                .right(String.format(stringTable[intConstants[7]], stats.getAmountGained(), perHourRate(stats.getAmountGained())))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[intConstants[8]])
                .right(String.format(stringTable[intConstants[9]], stats.getAmountEarned(), perHourRate(stats.getAmountEarned())))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringTable[intConstants[10]])
                .right(String.valueOf(stats.getTotal()))
                .build());

        // The parent panel lays out and draws the rows added above.
        return super.render(graphics);
    }

    /**
     * For example, 500 gained over 30 minutes (1,800,000 ms) gives 500 * 3,600,000 / 1,800,000 =
     * 1000.0 per hour.
     */
    public double perHourRate(int exp) {
        Duration runTime = Duration.between(plugin.getStarted(), Instant.now());
        // The ternary turns a zero run time into 1, so this branch is taken only when no time has
        // passed, which keeps the division below from running on zero.
        if (isNonZero((runTime.isZero()) ? 1 : 0)) {
            return 0.0D;
        }
        // The amount is cast to double and multiplied by the milliseconds in an hour before
        // dividing, so the result keeps its fraction.
        return (double)exp * Duration.ofHours(1L).toMillis() / runTime.toMillis();
    }

    private static boolean isNonZero(int n) { return !isZero(n); }
    private static boolean isLess(int n1, int n2) { return n1 < n2; }

    private static boolean isZero(int n) { return n == 0; }

    // String decryption methods

    private static int[] intConstants;
    private static String[] stringTable;

    /**
     * Base64-decodes the input, then XORs each character with the key's characters in turn,
     * wrapping around the key through the modulo.
     */
    private static String decodeBase64Xor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIndex = intConstants[1];
        // The length is read once before the loop, and the key index advances in step with the
        // character index.
        for (int i = intConstants[1], length = encoded.toCharArray().length; isLess(i, length); i++) {
            char encodedChar = encoded.toCharArray()[i];
            result.append((char) (encodedChar ^ keyArray[keyIndex % keyArray.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    /**
     * Hashes the key, keeps only the first intConstants[11] digest bytes as a DES key, and
     * decrypts the Base64-decoded text; on any exception it prints the stack trace and returns
     * null, which the table then stores.
     */
    private static String decryptDes(String cipherText, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            byte[] bytes = md.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(bytes, intConstants[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[5] is the length of a two-space string, 2, the value of
            // Cipher.DECRYPT_MODE.
            cipher.init(intConstants[5], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like decryptDes, except the whole digest is used as the key and a null is returned on
     * failure.
     */
    private static String decryptCipher(String cipherText, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[5], secretKeySpec);
            byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(cipherText.getBytes(StandardCharsets.UTF_8)));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    static {
        // The int array must be built first, because the string table's size, its slot indices and
        // the decoding helpers all read from it.
        initIntConstants();
        initStringTable();
    }

    private static void initIntConstants() {
        intConstants = new int[12];
        intConstants[0] = 0x7C ^ 0x76;
        intConstants[1] = (0x99 ^ 0x89) & ~(0xB5 ^ 0xA5);
        intConstants[2] = 97 + 102 - 130 + 98 + (0xA9 ^ 0x94)
                - (13 + 18 - -150 + 3)
                + (118 + 79 - 70 + 22);
        intConstants[3] = 83 + 135 - 70 + 34 ^ 8 + 64
                - -25 + 65;
        intConstants[4] = " ".length();
        intConstants[5] = "  ".length();
        intConstants[6] = "   ".length();
        intConstants[7] = 0x1B ^ 0x1F;
        intConstants[8] = 0x3A ^ 0x3F;
        intConstants[9] = 0x71 ^ 0x34 ^ (0x4C ^ 0xF);
        intConstants[10] = 0x32 ^ 0x35;
        intConstants[11] = 0xCC ^ 0xC4;
    }

    private static void initStringTable() {
        // Every label index used by render must fall inside this size, or the lookup throws.
        stringTable = new String[intConstants[11]];
        stringTable[intConstants[1]] = decodeBase64Xor("", "");
        stringTable[intConstants[4]] = decryptDes("", "");
        stringTable[intConstants[5]] = decryptCipher("", "");
        stringTable[intConstants[6]] = decryptCipher("", "");
        stringTable[intConstants[7]] = decryptCipher("", "");
        stringTable[intConstants[8]] = decryptDes("", "");
        stringTable[intConstants[9]] = decryptDes("", "");
        stringTable[intConstants[10]] = decryptCipher("", "");
    }
}
