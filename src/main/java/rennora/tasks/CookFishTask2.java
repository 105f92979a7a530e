package rennora.tasks;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;

public abstract class CookFishTask2 extends BaseRennoraTask {
    private static final int[] intConstants = new int[4];
    protected CookFishTask2(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(context, config, client, rennora);
    }

    @Override
    public boolean run() {
        ObstacleLayout layout = context.getLayout();
        Player player = Players.getLocal();

        if (layout == null) {
            return intConstants[0] != 0;
        }

        if (shouldRun() == (intConstants[0] != 0)) {
            return intConstants[0] != 0;
        }

        boolean performingPenalty = (config.cookFish() == (intConstants[0] != 0) && !config.solo())
                || rennora.getRawFishCount() != intConstants[0]
                || (rennora.getCookedFishCount() < config.numberOfFish()
                && (rennora.getCookedFishCount() <= 0
                || layout.getAnchor().distanceTo(player) >= intConstants[1])
                && (!config.solo()
                || rennora.getEssence() <= intConstants[2])
        );

        boolean performingCooking = !(config.cookFish() == (intConstants[0] != 0)
                && config.solo() == (intConstants[0] != 0))
                && (rennora.getRawFishCount() >= config.numberOfFish()
                || rennora.getRawFishCount() > 0
                && layout.getAnchor().distanceTo(player) < intConstants[1]
                || config.solo()
                && rennora.getEssence() > intConstants[2]
        );

        if (context.isBusy()) {
            return intConstants[0] != 0;
        }

        if (performingPenalty && !performingCooking) {
            return intConstants[0] != 0;
        }

        // Walk back to the side first when too far away
        if (player.getWorldLocation().distanceTo(layout.getSideCenter()) >= intConstants[1]) {
            rennora.walkTo(layout.getSideCenter());
            return intConstants[3] != 0;
        }

        return execute();
    }

    @Override
    public abstract boolean execute();

    private static void initInts() {
        intConstants[0] = (0x62 ^ 0x34) & ~(0xe8 ^ 0xbe);
        intConstants[1] = 0x78 ^ 0x2 ^ (0x4f ^ 0x3f);
        intConstants[2] = 0xaf ^ 0x92 ^ (0x43 ^ 0x44);
        intConstants[3] = " ".length();
    }

    static {
        initInts();
    }
}
