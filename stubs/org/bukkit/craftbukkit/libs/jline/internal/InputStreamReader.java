// Stand-in of the server, not the real server: the server's own copy of java.io.InputStreamReader.
package org.bukkit.craftbukkit.libs.jline.internal;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class InputStreamReader extends java.io.InputStreamReader {

	public InputStreamReader(InputStream entrada) {
		super(entrada);
	}

	public InputStreamReader(InputStream entrada, String codificacion) throws UnsupportedEncodingException {
		super(entrada, codificacion);
	}
}
