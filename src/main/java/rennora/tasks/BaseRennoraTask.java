package rennora.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.entities.NPCs;

public abstract class BaseRennoraTask extends Task {
    protected final RennoraContext context;
    protected final SquireRennoraConfig config;
    protected final Client client;
    protected final SquireRennora rennora;

    protected BaseRennoraTask(RennoraContext context,
                                SquireRennoraConfig config,
                                Client client,
                                SquireRennora rennora) {
        super();
        this.context = context;
        this.config = config;
        this.client = client;
        this.rennora = rennora;
    }

    public abstract boolean shouldRun();

    public abstract boolean execute();

    public boolean run() {
        if (!client.isInInstancedRegion()) {
            return false;
        }

        if (!shouldRun()) {
            return false;
        }

        if (null == context.getActor()) {
            return false;
        }

        if (!config.solo() &&
                null != NPCs.getNearest(context.getActor().getLocation(), 10571)) {
            context.setPoolActive(true);
        }

        if (context.isBusy()) {
            return false;
        }

        return execute();
    }
}
