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

@TaskDesc(name = "Gathering hammer", priority = 100, blocking = true)
public class GatheringHammerTask extends BaseRennoraTask
{
    private static String[] stringConstants;
    private static int[] intConstants;
    static {
        GatheringHammerTask.initInts();
        GatheringHammerTask.initStrings();
    }

    @Inject
    protected GatheringHammerTask(RennoraContext rennoraContext, SquireRennoraConfig config, Client client, SquireRennora squireRennora)
    {
        super(rennoraContext, config, client, squireRennora);
    }

    @Override
    public boolean shouldRun()
    {
        return !context.isHammerReady();
    }

    @Override
    public boolean execute()
    {
        if (hasSpareHammers()) {
            Inventory.getFirst(intConstants[2]).interact(stringConstants[intConstants[1]]);
            return true;
        }

        ObstacleLayout obstacleLayout = context.getLayout();
        TileObject crate = obstacleLayout.findObjectAtLeftFar();
        if (!isNotNull(crate) || !isZeroFlag(rennora.isOutOfReach(crate) ? 1 : 0)) {
            rennora.walkTo(obstacleLayout.getAnchor());
            return GatheringHammerTask.intConstants[1] != 0;
        }

        crate.interact(stringConstants[intConstants[0]]);
        return GatheringHammerTask.intConstants[0] != 0;
    }

    // More than one hammer (item 2347) in the inventory
    private boolean hasSpareHammers()
    {
        return isGreaterThan(Inventory.getCount(2347), GatheringHammerTask.intConstants[0]);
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
            cipher.init(  GatheringHammerTask.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings()
    {
        stringConstants = new String[  GatheringHammerTask.intConstants[3]];
        stringConstants[  GatheringHammerTask.intConstants[1]] = xorDecode("", "");
        stringConstants[  GatheringHammerTask.intConstants[0]] = decryptWithDigestKey("", "");
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static boolean isGreaterThan(int a, int b) {
        return a > b;
    }

    // Index constants and the hammer item id
    private static void initInts() {
        intConstants = new int[4];
        intConstants[0] = 1 << 0;
        intConstants[3] = 1 << 1;
        intConstants[1] = 0;
        intConstants[2] = 2347;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] charArray = key.toCharArray();
        int keyIndex =   GatheringHammerTask.intConstants[1];
        for (char c : encoded.toCharArray()) {
            sb.append((char) (c ^ charArray[keyIndex % charArray.length]));
            keyIndex++;
        }
        return String.valueOf(sb);
    }
}
