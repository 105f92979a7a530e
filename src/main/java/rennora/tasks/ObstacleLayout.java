/*
 * Computes a fixed set of tile positions around a world point, mirrored by a flip flag, and finds
 * the game objects standing on those tiles. The constructor derives each position from the origin
 * using offsets read from a static integer table. Each finder asks the object API for the first
 * object on one tile that offers one or two action names taken from a static string table. Both
 * tables are filled once by the static initializer, numbers before strings, and all instances
 * share them. findNearestObject combines two finders and picks whichever object is closer to the
 * local player.
 */
package rennora.tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

public class ObstacleLayout
{
    /**
     * Action-name slots filled by initStrings and sized from numbers[22], giving ten slots that
     * the finders index through numbers.
     */
    private static String[] strings;
    /**
     * Constant table read for array sizes, indices and tile offsets, so every other member depends
     * on initNumbers having run first.
     */
    private static int[] numbers;

    private final WorldPoint rightBack;
    private final WorldPoint origin;
    private final WorldPoint diagonal;
    private final WorldPoint anchor;

    private final WorldPoint leftFar;
    private final WorldPoint leftMid;
    private final WorldPoint leftFront;
    private final WorldPoint leftBack;

    private final WorldPoint rightFront;

    private final WorldPoint frontSide;
    private final WorldPoint sideCenter;
    private final WorldPoint sideFar;

    private final boolean flipped;

    /**
     * Entry 0 is 1 and entry 7 is 0; the finders use them as the one-element array size and its
     * first index.
     */
    private static void initNumbers() {
        numbers = new int[23];
        numbers[0] = 1;
        numbers[1] = -3;
        numbers[2] = -1;
        numbers[3] = -2;
        numbers[4] = -5;
        numbers[5] = -6;
        numbers[6] = -7;
        numbers[7] = 0;
        numbers[8] = 8;
        numbers[9] = 15;
        numbers[10] = 3;
        numbers[11] = 21;
        numbers[12] = 2;
        numbers[13] = 5;
        numbers[14] = 6;
        numbers[15] = 7;
        numbers[16] = -15;
        numbers[17] = -13;
        numbers[18] = -23;
        numbers[19] = -19;
        numbers[20] = 4;
        numbers[21] = 9;
        numbers[22] = 10;
    }

    /**
     * The predicate rebuilds a one-element action array on each call, here holding slot 5 of
     * strings (numbers[13]).
     */
    public TileObject findObjectAtFrontSide() {
        return TileObjects.getFirstAt(frontSide, object -> {
            String[] array = new String[numbers[0]];
            array[numbers[7]] = strings[numbers[13]];
            return object.hasAction(array);
        });
    }

    /**
     * Offsets move worldPoint in tiles along x and then y. The diagonal point is origin plus (1,1)
     * whichever way the layout is flipped.
     */
    public ObstacleLayout(WorldPoint worldPoint, WorldPoint anchor, boolean isFlipped) {
        origin = worldPoint;
        diagonal = worldPoint.dx(numbers[0]).dy(numbers[0]);
        this.anchor = anchor.getWorldLocation();
        flipped = isFlipped;

        // The flag only chooses between two offset sets. When flipped, the left points sit at x-3
        // with y of -1, -2, -5 and -6, frontSide at (-2,-7), sideCenter at (0,-3), rightFront at
        // (8,15) and rightBack at (3,21).
        if (isNonZero(isFlipped ? 1 : 0)) {
            leftFront = worldPoint.dx(numbers[1]).dy(numbers[2]);
            leftBack = worldPoint.dx(numbers[1]).dy(numbers[3]);
            leftMid = worldPoint.dx(numbers[1]).dy(numbers[4]);
            leftFar = worldPoint.dx(numbers[1]).dy(numbers[5]);

            frontSide = worldPoint.dx(numbers[3]).dy(numbers[6]);

            sideCenter = worldPoint.dx(numbers[7]).dy(numbers[1]);
            rightFront = worldPoint.dx(numbers[8]).dy(numbers[9]);
            rightBack = worldPoint.dx(numbers[10]).dy(numbers[11]);
            // sideFar is measured from sideCenter rather than from origin, so in the flipped set
            // it lands at (2,-3) from origin.
            sideFar = sideCenter.dx(numbers[12]);
        }
        else {
            // Unflipped, the left, front and side points are the flipped ones negated, for example
            // leftFront (3,1), frontSide (2,7) and sideCenter (0,3). rightFront (-15,-13) and
            // rightBack (-23,-19) are not negations of their flipped values.
            leftFront = worldPoint.dx(numbers[10]).dy(numbers[0]);
            leftBack = worldPoint.dx(numbers[10]).dy(numbers[12]);
            leftMid = worldPoint.dx(numbers[10]).dy(numbers[13]);
            leftFar = worldPoint.dx(numbers[10]).dy(numbers[14]);

            frontSide = worldPoint.dx(numbers[12]).dy(numbers[15]);

            sideCenter = worldPoint.dx(numbers[7]).dy(numbers[10]);
            rightFront = worldPoint.dx(numbers[16]).dy(numbers[17]);
            rightBack = worldPoint.dx(numbers[18]).dy(numbers[19]);
            // Here sideFar is sideCenter shifted two tiles toward negative x, which gives (-2,3)
            // from origin.
            sideFar = sideCenter.dx(numbers[3]);
        }
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * Matches on slot 0 of strings.
     */
    public TileObject findObjectAtRightBack() {
        return TileObjects.getFirstAt(rightBack, object -> {
            String[] array = new String[numbers[0]];
            array[numbers[7]] = strings[numbers[7]];
            return object.hasAction(array);
        });
    }

    public WorldPoint getLeftMid() {
        return leftMid;
    }

    public WorldPoint getOrigin() {
        return origin;
    }

    /**
     * Matches on slot 7 of strings (numbers[15]).
     */
    public TileObject findObjectAtLeftMid() {
        return TileObjects.getFirstAt(leftMid, object -> {
            String[] array = new String[numbers[0]];
            array[numbers[7]] = strings[numbers[15]];
            return object.hasAction(array);
        });
    }

    public WorldPoint getSideCenter() {
        return sideCenter;
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Matches on slot 9 of strings (numbers[21]).
     */
    public TileObject findObjectAtLeftFront() {
        return TileObjects.getFirstAt(leftFront, object -> {
            String[] array = new String[numbers[0]];
            array[numbers[7]] = strings[numbers[21]];
            return object.hasAction(array);
        });
    }

    public WorldPoint getLeftFront() {
        return leftFront;
    }

    public WorldPoint getFrontSide() {
        return frontSide;
    }

    public WorldPoint getLeftBack() {
        return leftBack;
    }

    public WorldPoint getSideFar() {
        return sideFar;
    }

    /**
     * Looks up both candidate objects on every call and measures each one's distance to the local
     * player's current tile.
     */
    public TileObject findNearestObject() {
        TileObject sideCenterObject = this.findObjectAtSideCenter();
        TileObject rightFrontObject = this.findObjectAtRightFront();

        if (isNotNull(sideCenterObject) && isNotNull(rightFrontObject)) {
            final int sideCenterDistance = sideCenterObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation());
            final int rightFrontDistance = rightFrontObject.getWorldLocation().distanceTo(Players.getLocal().getWorldLocation());

            // The comparison is strict, so equal distances return the rightFront object.
            if (isLess(sideCenterDistance, rightFrontDistance)) {
                return sideCenterObject;
            }
            return rightFrontObject;
        }
        else {
            if (isNotNull(sideCenterObject)) {
                return sideCenterObject;
            }
            // Reached when at most one object was found, so the result is null only when both
            // lookups returned null.
            return rightFrontObject;
        }
    }

    public WorldPoint getDiagonal() {
        return diagonal;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encoded, final String key) {
        // The decoded bytes are turned into UTF-8 text before the XOR, so the key is applied per
        // char rather than per byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = numbers[7];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int index = numbers[7];
        while (isLess(index, length)) {
            final char c = chars[index];
            sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            index++;
        }
        return String.valueOf(sb);
    }

    public WorldPoint getLeftFar() {
        return leftFar;
    }

    /**
     * Matches on slot 8 of strings (numbers[8]).
     */
    public TileObject findObjectAtLeftBack() {
        return TileObjects.getFirstAt(leftBack, object -> {
            String[] array = new String[numbers[0]];
            array[numbers[7]] = strings[numbers[8]];
            return object.hasAction(array);
        });
    }

    /**
     * Fills slots 0 through 9 once: slots 0, 4, 7 and 8 use desDecrypt, slots 1, 5 and 6 use
     * xorDecode, and slots 2, 3 and 9 use digestKeyDecrypt. Every index comes from numbers.
     */
    private static void initStrings() {
        strings = new String[numbers[22]];
        strings[numbers[7]] = desDecrypt("", "");
        strings[numbers[0]] = xorDecode("", "");
        strings[numbers[12]] = digestKeyDecrypt("", "");
        strings[numbers[10]] = digestKeyDecrypt("", "");
        strings[numbers[20]] = desDecrypt("", "");
        strings[numbers[13]] = xorDecode("", "");
        strings[numbers[14]] = xorDecode("", "");
        strings[numbers[15]] = desDecrypt("", "");
        strings[numbers[8]] = desDecrypt("", "");
        strings[numbers[21]] = digestKeyDecrypt("", "");
    }

    public WorldPoint getAnchor() {
        return anchor;
    }

    public WorldPoint getRightFront() {
        return rightFront;
    }

    // Decrypts Base64 input with a key derived from the digest of the second argument
    private static String digestKeyDecrypt(final String encoded, final String key) {
        try {
            // The whole digest becomes the key bytes, so the key length equals the digest length.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(numbers[12], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // DES-decrypts Base64 input with the first 8 digest bytes of the second argument as key
    private static String desDecrypt(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[12], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // As with digestKeyDecrypt, a failed decryption leaves a null slot rather than
            // throwing.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    /**
     * Passes two action names, slots 1 and 2, with the array size and indices taken from the
     * lengths of whitespace literals.
     */
    public TileObject findObjectAtRightFront() {
        return TileObjects.getFirstAt(rightFront, object -> {
            String[] array = new String["  ".length()];
            array["".length()] = strings[" ".length()];
            array[" ".length()] = strings["  ".length()];
            return object.hasAction(array);
        });
    }

    /**
     * Passes two action names, slots 3 and 4 of strings.
     */
    public TileObject findObjectAtSideCenter() {
        return TileObjects.getFirstAt(sideCenter, object -> {
            String[] array = new String["  ".length()];
            array[0] = strings[numbers[10]];
            array[1] = strings[numbers[20]];
            return object.hasAction(array);
        });
    }

    /**
     * Matches on slot 6 of strings (numbers[14]).
     */
    public TileObject findObjectAtLeftFar() {
        return TileObjects.getFirstAt(leftFar, object -> {
            String[] array = new String[numbers[0]];
            array[numbers[7]] = strings[numbers[14]];
            return object.hasAction(array);
        });
    }

    public WorldPoint getRightBack() {
        return rightBack;
    }

    static {
        // Must come first, because initStrings both sizes and indexes the strings table through
        // numbers.
        initNumbers();
        initStrings();
    }
}
