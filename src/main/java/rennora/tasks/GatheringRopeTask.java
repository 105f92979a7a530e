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

@TaskDesc(name = "Gathering rope", priority = 100, blocking = true)
public class GatheringRopeTask extends BaseRennoraTask
{
    private static String[] stringConstants;
    private static int[] intConstants;
    static {
        GatheringRopeTask.initInts();
        GatheringRopeTask.initStrings();
    }

    @Inject
    protected GatheringRopeTask(RennoraContext rennoraContext, SquireRennoraConfig config, Client client, SquireRennora squireRennora)
    {
        super(rennoraContext, config, client, squireRennora);
    }

    @Override
    public boolean shouldRun()
    {
        return !context.isRopeReady();
    }

    @Override
    public boolean execute()
    {
        ObstacleLayout obstacleLayout = this.context.getLayout();
        TileObject crate = obstacleLayout.findObjectAtLeftMid();
        if (!isNotNull(crate) || !isZeroFlag(rennora.isOutOfReach(crate) ? 1 : 0)) {
            rennora.walkTo(obstacleLayout.getAnchor());
            return GatheringRopeTask.intConstants[1] != 0;
        }

        crate.interact(stringConstants[intConstants[1]]);
        return GatheringRopeTask.intConstants[0] != 0;
    }

    private static boolean isNotNull(Object obj)
    {
        return isZero(obj == null ? 1 : 0);
    }

    private static boolean isZeroFlag(long j)
    {
        return j == 0;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(  GatheringRopeTask.intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initStrings() {
        stringConstants = new String[  GatheringRopeTask.intConstants[0]];
        stringConstants[  GatheringRopeTask.intConstants[1]] = decryptDes("", "");
    }

    // Index constants and the DES key length
    private static void initInts() {
        intConstants = new int[4];
        intConstants[0] = 1 << 0;
        intConstants[3] = 1 << 1;
        intConstants[1] = 0;
        intConstants[2] = 8;
    }
}
