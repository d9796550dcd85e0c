/*
 * Finds a storage mount path from the system partition's etc/vold.fstab. Each findMountPoint call
 * rereads the file, keeping only the lines that begin with dev_mount, and fills one reused
 * MountPoint from the first of them.
 */
package app.settings;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public final class StorageVolumeReader {
	public final class MountPoint {
		private String path;			

		public final String getPath() {
			return path;
		}
		
		public final void setPath(String value) {
			path = value;
		}
	}

	private static StorageVolumeReader instance = null;
	private final File fstabFile;
	private ArrayList<String> fstabLines = new ArrayList<String>();
	private MountPoint mountPoint;
	
	public StorageVolumeReader() {
		fstabFile = new File((Environment.getRootDirectory().getAbsoluteFile() + File.separator + "etc" + File.separator + "vold.fstab"));
	}
	 
	public static StorageVolumeReader getInstance() {
		if (instance == null) {
            instance = new StorageVolumeReader();
        }
        return instance;
	}
	
	private void readFstab() throws IOException {
		// Clearing first means a failed open leaves the list empty, so findMountPoint returns
		// null.
		fstabLines.clear();
		BufferedReader r = new BufferedReader(new FileReader(fstabFile));
		String line;
		while ((line = r.readLine()) != null) {
			if (line.startsWith("dev_mount")) {				
				fstabLines.add(line);					        
	        }
	    }
		r.close();
		fstabLines.trimToSize();
	}
	
	public final MountPoint findMountPoint() {
		String str[];
		if (mountPoint == null) {
			mountPoint = new MountPoint();
		}
		try {
			readFstab();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (fstabLines.size() <= 0) {						
			return null;
		}
		// Fields are split on single spaces. The path comes from the third field only when the
		// line has at least four fields, since the index 3 read happens first; with fewer, the
		// caught exception returns the object with its earlier path.
		str = fstabLines.get(0).split(" ");
		try {
			StorageVolumeReader.MountPoint mountpoint;
			String s = str[1];
			mountpoint = mountPoint;
			mountpoint.getClass();
			s = str[3];
			mountpoint = mountPoint;
			mountpoint.getClass();
			mountPoint.setPath(str[2]);
			s = str[4];			
		} catch (ArrayIndexOutOfBoundsException e) {			
			return mountPoint;
		}		
		return mountPoint;
	}
}
