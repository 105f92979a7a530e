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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Rid extras", priority = 50)
public class RidExtrasTask extends BaseRennoraTask
{
	private static final String DUPLICATE_ACTION = decryptDes("", "");

	private static final String BUCKET_ACTION = decodeXor("", "");

	@Inject
	protected RidExtrasTask(RennoraContext context, SquireRennoraConfig config, Client client, SquireRennora plugin)
	{
		super(context, config, client, plugin);
	}

	@Override
	public boolean shouldRun()
	{
		// 954: rope
		return Inventory.getCount(954) > 1 || context.getBucketCount() > config.numberOfBuckets();
	}

	@Override
	public boolean execute()
	{
		if (Inventory.getCount(954) > 1)
		{
			Inventory.getFirst(954).interact(DUPLICATE_ACTION);
			return true;
		}

		if (context.getBucketCount() > config.numberOfBuckets())
		{
			Inventory.getFirst(3727).interact(BUCKET_ACTION);
		}

		return false;
	}

	// Base64 text XORed with a repeating key
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = 0;
		char[] chars = encoded.toCharArray();
		int length = chars.length;
		int index = 0;

		while(index < length) {
			char c = chars[index];
			builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
			++keyIndex;
			++index;
		}

		return String.valueOf(builder);
	}

	// The DES key is the digest of the passphrase, cut to eight bytes
	private static String decryptDes(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(2, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
