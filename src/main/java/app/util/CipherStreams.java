/*
 * Wraps streams in Rc4 cipher streams, so data written through wrapOutput can be read back through
 * wrapInput or openInput. Both directions build their key with the same createKey call, so they
 * stay compatible only while the table and text in createKey stay unchanged.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper streams that encrypt and decrypt data with a built-in key.
 */
public class CipherStreams
{
	public static OutputStream wrapOutput(OutputStream underlying)
	{
		return new Rc4OutputStream(underlying, createKey(), 0);
	}
	
	public static InputStream openInput(File source) throws FileNotFoundException
	{
		return wrapInput(new FileInputStream(source));
	}
	
	public static InputStream wrapInput(InputStream underlying)
	{
		return new Rc4InputStream(underlying, createKey());
	}
	
	/**
	 * Builds the key bytes from keyComponents and text. Row 1 gives the positions in text to read,
	 * and each character read is passed through a rotation of the alphabet a–z followed by 0–9.
	 * The result is then reversed and turned into bytes. Changing any value in the table or in
	 * text changes the key, and any data written with the old key can no longer be read.
	 */
	private static byte[] createKey()
	{
		// [0][5] is the rotation offset; the second row holds the indices of the key characters in the text
		final int[][] keyComponents = new int[][]
				                              {
					                              {
						                              0, 0, 0, 0,
						                              0, 0, 0, 0,
						                              0, 0, 0, 0,
						                              0, 0, 0
					                              },
					                              {
						                              0, 0, 0, 0, 0, 0, 0, 0,
						                              0, 0, 0, 0, 0, 0, 0
					                              },
					                              {
						                              0, 0, 0, 0,
						                              0, 0, 0, 0,
						                              0, 0, 0, 0,
						                              0, 0, 0
					                              }
			                              };
		
		final String text = "vlwr70ohoptcb6x9n71kd0ghf15ijzk68u6zew0amx3p3yld4odold5v8w8d06e28mleivtzq9nxspdzm004jnsdrb4r4noqudhbmmdm7lrxj1isl2rb1pqjg0i155zz8mbxsm0tcgd5hstwg028i4qatlvu4eonj8kf3gj29t39r5qeiso54e251h1r23ss25q6k2p90j3d4jfh5nrrfu80k3nkok7702vyzhb321xjtfanahyq2xnfkfn1h29ex0amds3zljmiii1atl6megqwshdumm95iqprqy2wqn63ir04hsjy71enazu5sunk26yepl600kftr3kt9zlbtbk3xbj090dme04fqwyzvdq19l94hk4sv7dgl5vd410tbbqhtk222731eaamkgs76os4eubd2su0bblx9p4mkz8s67w40r6wpt78vrm538fcab717l6fevhy32eftog1ykssm2sh0nmt3qr6x5vr1q96fkmg3fajf0lc0f5r3da1bb5mkon7a8a753jgij61vgpc33jed0i0jpeo2vgo3ter52zr4a134ppj8kh0hftxz8qeoaka2lr18i7btkhetnrpgaaxzf2aey9l1jwshtn3pm6l4csti60v71p5opkiafv2b3d0wvi1ikjer6llz7f8s10sk870ugunwgil0xdsth5cunt01xi4ygdwiooello96j46kdeuuvbzcrvc4fkyiqaumluwvd25977b1lxykubl3rfjs1744effxtun139li26uwz9j2ulaidymmsh8ko6pc1wapgpescm1vumbixkyouv81sgy0djdrtj85r0avdkza2cowmgcqin02t3qqahaupxihuqd3a3kb91v2fr1qmxskvt9ghgpbje9tcxat23htblookisjtr43vjs7tenfjapnlh23whwms5jnwgfy49csvpprxhxro5n0cwq19rcyhsnxmyaf9x0kpx3yju0fo9ufgrbjmbubghbzhhunea1lkrr3cyyq4ku";
		
		StringBuffer key = new StringBuffer();
		int offset = keyComponents[0][5];
		Map<Character, Character> charMap = new HashMap<>();
		// Maps the character at alphabet position i to position (i - offset + 36) % 36. The added
		// 36 keeps the result non-negative. For example, an offset of 3 maps 'd' (3) to 'a' (0)
		// and 'a' (0) to 33, which is '7'.
		for (int i = 0; i < 36; ++ i)
		{
			charMap.put((i < 26) ? (char) ('a' + i) : (char) ('0' + i - 26),
			            ((i - offset + 36) % 36) < 26 ? (char) ('a' + ((i - offset + 36) % 36))
					                                  : (char) ('0' + ((i - offset + 36) % 36) - 26));
		}
		for (int component : keyComponents[1])
		{
			key.append(charMap.get(text.charAt(component)));
		}
		key.reverse();
		return key.toString().getBytes();
	}
}
