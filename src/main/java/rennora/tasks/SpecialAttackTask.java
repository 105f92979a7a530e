package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(name = "Using special attack", priority = 6)
public class SpecialAttackTask extends BaseRennoraTask {

    @Inject
    protected SpecialAttackTask(RennoraContext state, SquireRennoraConfig config, Client client, SquireRennora rennora) {
        super(state, config, client, rennora);
    }

    @Override
    public boolean shouldRun() {
        // Only applies while item 21028 is equipped.
        return Equipment.contains(21028);
    }

    @Override
    public boolean execute() {
        // Waits until the context is ready and energy is above 90.
        if (!context.isReady() || rennora.getEnergy() <= 90) return false;
        // Toggles the special attack only at a full 100 energy.
        if (Combat.getSpecEnergy() != 100) return false;
        Combat.toggleSpec();
        return true;
    }
}
