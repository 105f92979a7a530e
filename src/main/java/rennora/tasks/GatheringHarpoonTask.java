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
import net.runelite.api.TileObject;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Gathering harpoon", priority = 100, blocking = true)
public class GatheringHarpoonTask extends BaseRennoraTask
{
    private static String[] stringConstants;
    private static int[] intConstants;
    static {
        GatheringHarpoonTask.initInts();
        GatheringHarpoonTask.initStrings();
    }

    @Inject
    protected GatheringHarpoonTask(RennoraContext rennoraContext, SquireRennoraConfig config, Client client, SquireRennora squireRennora)
    {
        super(rennoraContext, config, client, squireRennora);
    }

    @Override
    public boolean shouldRun()
    {
        return !context.isHarpoonReady();
    }

    @Override
    public boolean execute()
    {
        if (hasSpareHarpoons()) {
            Inventory.getFirst(intConstants[2]).interact(stringConstants[intConstants[1]]);
            return true;
        }

        ObstacleLayout obstacleLayout = context.getLayout();
        TileObject crate = obstacleLayout.findObjectAtFrontSide();
        if (!isNotNull(crate) || !isZeroFlag(rennora.isOutOfReach(crate) ? 1 : 0)) {
            rennora.walkTo(obstacleLayout.getAnchor());
            return GatheringHarpoonTask.intConstants[0] != 0;
        }

        crate.interact(stringConstants[intConstants[0]]);
        return GatheringHarpoonTask.intConstants[0] != 0;
    }

    // More than one matching item in the inventory
    private boolean hasSpareHarpoons()
    {
        return isGreaterThan(Inventory.getCount(item -> item.getName().toLowerCase().endsWith(GatheringHarpoonTask.stringConstants[GatheringHarpoonTask.intConstants[3]])), GatheringHarpoonTask.intConstants[0]);
    }

    private static boolean isNotNull(Object obj)
    {
        return isZero(obj == null ? 1 : 0);
    }

    private static boolean isZeroFlag(long j)
    {
        return j == 0;
    }

    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(GatheringHarpoonTask.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), GatheringHarpoonTask.intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(GatheringHarpoonTask.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        stringConstants = new String[GatheringHarpoonTask.intConstants[4]];
        stringConstants[GatheringHarpoonTask.intConstants[1]] = decryptWithDigestKey("", "");
        stringConstants[GatheringHarpoonTask.intConstants[0]] = decryptDes("", "");
        stringConstants[GatheringHarpoonTask.intConstants[3]] = decryptDes("", "");
    }

    // Index constants, the harpoon item id and the DES key length
    private static void initInts() {
        intConstants = new int[6];
        intConstants[0] = 1 << 0;
        intConstants[3] = 1 << 1;
        intConstants[4] = 3;
        intConstants[1] = 0;
        intConstants[2] = 311;
        intConstants[5] = 8;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }
}
