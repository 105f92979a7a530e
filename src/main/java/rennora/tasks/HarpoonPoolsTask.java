package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Harpooning pools", priority = 600, blocking = true)
public class HarpoonPoolsTask extends BaseRennoraTask {
    public static final int ANIM_ID_FIRST = 832;
    public static final int ANIM_ID_SECOND = 2771;
    private static final String POOL_ACTION = decryptDes("M40jOzTUPTI=", "apSJU");
    private static final String SOLO_NPC_ACTION = decodeXor("FyYZHA0=", "SIloh");
    private final Random random = new Random();
    private int runEnergyThreshold;
    private boolean wasInteracting;
    private int idleTicks;

    @Inject
    protected HarpoonPoolsTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
        wasInteracting = false;
        runEnergyThreshold = random.nextInt(10) + 20;
    }

    @Override
    public boolean shouldRun() {
        if (!context.isFinished() && context.isInGame() && context.isVulnerable()) {
            if (config.solo()) {
                // In solo mode the task does not run while either of these items is carried
                if (Inventory.contains(SquireRennora.COOKED_FISH)) {
                    return false;
                }
                if (Inventory.contains(SquireRennora.RAW_FISH)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean execute() {
        final NPC channel1 = NPCs.getNearest(context.getActor().getLocation(), 10571);
        final NPC channel2 = NPCs.getNearest(context.getActor().getLocation(), 10570);

        Player local = Players.getLocal();
        if (local == null) {
            return false;
        }

        if (!Movement.isRunEnabled() && (local.isMoving() || local.isAnimating())
                && Movement.getRunEnergy() > runEnergyThreshold) {
            Movement.toggleRun();
            runEnergyThreshold = random.nextInt(10) + 20;
        }

        if (channel1 == null && channel2 == null) {
            RennoraActor boss = context.getActor();
            if (local.distanceTo(boss.getLocation()) > 5) {
                return rennora.walkTo(boss.getLocation());
            }
        }

        if (config.solo()) {
            Predicate<NPC> filter = npc -> npc.getId() == RennoraContext.FIRE && npc.hasAction(SOLO_NPC_ACTION);
            NPC collect = NPCs.getNearest(filter);
            int numBuckets = context.getBucketCount();

            if (collect == null) {
                int stage = context.getStage();
                if (stage == 1 && numBuckets < context.getFirstStageLimit()) {
                    context.setPoolActive(false);
                    context.resetTask();
                    wasInteracting = false;
                    return false;
                } else if (stage == 2 && numBuckets < context.getSecondStageLimit()) {
                    context.setPoolActive(false);
                    context.resetTask();
                    wasInteracting = false;
                    return false;
                }
            }
        }

        if (channel1 != null && channel1.equals(local.getInteracting())) {
            int animation = local.getAnimation();

            if (local.isAnimating() && animation != HarpoonPoolsTask.ANIM_ID_FIRST &&
                    animation != HarpoonPoolsTask.ANIM_ID_SECOND) {
                wasInteracting = true;
            }

            return false;
        }

        NPC channel = channel1 != null ? channel1 : channel2;
        if (channel != null && local.distanceTo(channel) > 4) {
            if (Movement.shouldWalk()) {
                return rennora.walkToward(channel);
            }
            return true;
        } else if (channel1 == null) {
            if (wasInteracting) {
                context.setPoolActive(false);
                context.resetTask();
                wasInteracting = false;
            }
            
            return false;
        }

        return context.interact(channel1, POOL_ACTION);
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            out.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(out);
    }
}
