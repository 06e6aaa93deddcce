package drabedor.model;

import java.io.File;

/**
 * A folder of demos shown in the demo tree.
 */
public class Directory {

	private File file = null;

	public Directory(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

}
