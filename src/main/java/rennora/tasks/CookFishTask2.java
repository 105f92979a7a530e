package rennora.tasks;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class CookFishTask2 extends BaseRennoraTask {
    private static final int[] intConstants7 = new int[4];
    protected CookFishTask2(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }

    @Override
    public boolean run() {
        ObstacleLayout layout = context.getLayout();
        Player player = Players.getLocal();

        if (layout == null) {
            return intConstants7[0] != 0;
        }

        if (shouldRun() == (intConstants7[0] != 0)) {
            return intConstants7[0] != 0;
        }

        boolean performingPenalty = (config.cookFish() == (intConstants7[0] != 0) && !config.solo())
                || rennora.getRawFishCount() != intConstants7[0]
                || (rennora.getCookedFishCount() < config.numberOfFish()
                && (rennora.getCookedFishCount() <= 0
                || layout.getAnchor().distanceTo(player) >= intConstants7[1])
                && (!config.solo()
                || rennora.getEssence() <= intConstants7[2])
        );

        boolean performingCooking = !(config.cookFish() == (intConstants7[0] != 0)
                && config.solo() == (intConstants7[0] != 0))
                && (rennora.getRawFishCount() >= config.numberOfFish()
                || rennora.getRawFishCount() > 0
                && layout.getAnchor().distanceTo(player) < intConstants7[1]
                || config.solo()
                && rennora.getEssence() > intConstants7[2]
        );

        if (context.isBusy()) {
            return intConstants7[0] != 0;
        }

        if (performingPenalty && !performingCooking) {
            return intConstants7[0] != 0;
        }

        // Walk back to the side first when too far away
        if (player.getWorldLocation().distanceTo(layout.getSideCenter()) >= intConstants7[1]) {
            rennora.walkTo(layout.getSideCenter());
            return intConstants7[3] != 0;
        }

        return execute();
    }

    @Override
    public abstract boolean execute();

    private static void initInts() {
        intConstants7[0] = (0x62 ^ 0x34) & ~(0xe8 ^ 0xbe);
        intConstants7[1] = 0x78 ^ 0x2 ^ (0x4f ^ 0x3f);
        intConstants7[2] = 0xaf ^ 0x92 ^ (0x43 ^ 0x44);
        intConstants7[3] = " ".length();
    }

    static {
        initInts();
    }
}
