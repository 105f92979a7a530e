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
import net.unethicalite.client.Static;

@TaskDesc(name = "Boarding ship", priority = 10, blocking = true)
public class BoardingShipTask extends RennoraTask {
    private int state = ints[0];

    @Inject
    protected BoardingShipTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }

    @Override
    public boolean boardShip() {
        Player player = Players.getLocal();

        if (isNull(player)) {
            return isNonZero(ints[0]);
        }

        if (isNonZero(Static.getClient().isInInstancedRegion() ? 1 : 0)) {
            return isNonZero(ints[0]);
        }

        if (isZero(Inventory.contains(strings[ints[0]]) ? 1 : 0)) {
            state = ints[0];

            return isNonZero(ints[0]);
        }

        TileObject ladder = TileObjects.getNearest(o -> isNonZero(o.getName().contains(strings[ints[7]]) ? 1 : 0) && isNonZero(o.hasAction(strings[ints[8]]) ? 1 : 0));

        if (isNull(ladder)) {
            return isNonZero(ints[0]);
        }

        TileObject water = TileObjects.getFirstAt(ints[2], ints[3], ints[0], ints[4]);

        if (isNull(water)) {
            return isNonZero(ints[0]);
        }

        if (isLessThanOrEqual(player.getWorldLocation().getX(), water.getWorldLocation().getX()) && !isNonZero(player.isMoving() ? 1 : 0)) {
            ladder.interact(strings[ints[1]]);

            // Keep waiting while the player is moving or still holds a matching item without the given action
            sleepWhile(ints[5], () -> !(isZero(player.isMoving() ? 1 : 0) && !isNonZero(Inventory.contains(i -> isNonZero(i.getName().contains(strings[ints[6]]) ? 1 : 0) && isZero(i.hasAction(strings[ints[5]]) ? 1 : 0)) ? 1 : 0)));

            return isNonZero(ints[1]);
        } else {
            return isNonZero(ints[0]);
        }
    }

    private static String decodeBase64Xor(String string, String key) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();

        char[] keyChars = key.toCharArray();

        int keyIndex = ints[0];

        char[] chars = string.toCharArray();

        int length = chars.length;

        for (int i = ints[0]; isLessThan(i, length); i++) {
            char encodedChar = chars[i];

            char decodedChar = (char) (encodedChar ^ keyChars[keyIndex++ % keyChars.length]);

            sb.append(decodedChar);
        }

        return String.valueOf(sb);
    }

    private static String decryptDefault(String source, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");

            cipher.init(ints[6], secretKey);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String source, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");

            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(ints[6], secretKey);

            byte[] decryptedBytes = cipher.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)));

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        strings = new String[ints[9]];

        strings[ints[0]] = decodeBase64Xor("", "");
        strings[ints[1]] = decryptDes("", "");
        strings[ints[6]] = decryptDefault("", "");
        strings[ints[5]] = decodeBase64Xor("", "");
        strings[ints[7]] = decryptDes("", "");
        strings[ints[8]] = decryptDefault("", "");
    }

    private static void initInts() {
        ints = new int[11];

        ints[0] = 0;
        ints[1] = 1;
        ints[2] = ~16384 & 19519;
        ints[3] = ~28676 & 31516;
        ints[4] = ~2724 & 44029;
        ints[5] = 3;
        ints[6] = ~1 & (3 | 0);
        ints[7] = 4;
        ints[8] = 5;
        ints[9] = 4 | 2;
        ints[10] = 8;
    }

    static {
        initInts();
        initStrings();
    }

    private static String strings[];

    private static int ints[];

    private static boolean isLessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isLessThanOrEqual(int i, int i1) {
        return i <= i1;
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }
}
