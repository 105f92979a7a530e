package rennora.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Fishing", priority = 7, blocking = true)
public class FishingTask2 extends BaseRennoraTask {
   private static final int[] INACTIVE_FISHING_SPOT_GROUND = {41006};

   private static final int FISH_SHOAL = 10569;

   // Encrypted strings: [0] is printed when standing on the spot, [1] is the interact action
   private static final String[] STRINGS = {
         decryptBlowfish("o7FV41VFtheUW192wBYyP3QknH+HXN9LoK32Hm2ky+A=", "jAtGL"),
         decryptDes("dRQdO9QxG/g=", "gTEIL")
   };

   @Inject
   protected FishingTask2(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora rennora) {
      super(context, config, client, rennora);
   }

   private static String decryptBlowfish(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
               .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
               .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encrypted, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
               .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
               .decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public boolean shouldRun() {
      return !this.context.isInterrupted() && this.rennora.getFishCount() < this.config.numberOfFish();
   }

   @Override
   public boolean execute() {
      Player player = Players.getLocal();
      if (player == null) {
         return false;
      }

      int numActivePatches = this.rennora.getActivePatchCount();

      ObstacleLayout destination = this.context.getLayout();
      if (numActivePatches < 2) {
         return false;
      }

       TileObject fishPool = TileObjects.getNearest(INACTIVE_FISHING_SPOT_GROUND);
      if (fishPool instanceof GameObject && ((GameObject) fishPool).getWorldArea().contains(player.getWorldLocation())) {
          System.out.println(STRINGS[0]);
      }

      NPC fishTarget = null;
       if (this.rennora.getFishCount() < this.config.numberOfFish() - 4) {
          fishTarget = NPCs.getNearest(npc -> {
             if (!(npc.getId() == FISH_SHOAL)
                     || !(npc.getWorldLocation().distanceTo(destination.getRightBack()) <= 20)
                     || !this.rennora.isValidTile(this.rennora.getStandingTile(npc))) {
                return false;
             }
             return true;
          });
      }

       if (fishTarget == null) {
          fishTarget = NPCs.getNearest(npc -> {
             if (!Set.of(10565, 10568, FISH_SHOAL)
                     .contains(npc.getId())
                     || !(npc.getWorldLocation().distanceTo(destination.getRightBack()) <= 20)
                     || !this.rennora.isValidTile(this.rennora.getStandingTile(npc))) {
                return false;
             }
             return true;
          });
       }

      if (fishTarget == null) {
         return this.checkSpot(destination);
      }

      if (this.rennora.isNextTo(fishTarget) && this.rennora.isValidTile(player.getWorldLocation())) {
         return true;
      }

      if (player.getInteracting() instanceof NPC
              && this.rennora.isValidTile(player.getWorldLocation())
              && (fishTarget.getId() != FISH_SHOAL
                        || player.getInteracting().getId() == FISH_SHOAL)
              && !Dialog.isOpen()) {
         return true;
      }

      fishTarget.interact(STRINGS[1]);
      return true;

   }

   public boolean checkSpot(ObstacleLayout destination) {
      if (this.rennora.isAt(destination.getRightFront())) {
         return this.rennora.waitAt(destination.getRightFront());
      } else {
          this.rennora.walkTo(destination.getRightFront());
          return true;
      }
   }
}
