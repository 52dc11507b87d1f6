/*
 * Reads and writes app-private files, optionally encrypted through StorageCipher, and supplies
 * byte helpers for little-endian ints, Java serialization, UTF-8 and hex. A file is encrypted only
 * when the caller asks, StorageInfo.enableEncrypt is set and the extension is not in the plain
 * list; an encrypted file is stored under the hex form of its name. Reads and existence checks in
 * encrypted mode fall back to the plain name; a plain file found that way is rewritten encrypted
 * and the plain copy is deleted. Every read and write strips a leading UTF-8 BOM.
 */
package com.drateto.finance.sqlite.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class FileStorage {
	/**
	 * Checked against the text after the first dot of the file name; see isPlainExtension.
	 */
	private static String[] PLAIN_EXTENSIONS = { "png", "zip", "css", "js", "map" };
	
	public static int readIntLE(byte[] bs, int off) {
		// The top byte is not masked because shifting it by 24 sets bit 31 in any case: bytes 01
		// 00 00 80 give 0x80000001.
		return (bs[0 + off] & 0xFF) | ((bs[off + 1] & 0xFF) << 8) | ((bs[off + 2] & 0xFF) << 16) | (bs[off + 3] << 24);
	}

	public static byte[] serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(out);
		os.writeObject(obj);
		os.flush();
		os.close();
		out.close();
		return out.toByteArray();
	}

	public static Object deserialize(byte[] data) throws IOException, ClassNotFoundException {
		if (data == null)
			return null;
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		ObjectInput is = new ObjectInputStream(in);
		Object result = is.readObject();
		is.close();
		in.close();
		return result;
	}
	
	/**
	 * Copies newSize bytes starting at begin; it throws if that range goes past the end of
	 * original.
	 */
	public static byte[] copyOfRange(byte[] original, int begin, int newSize) {
		byte[] result = new byte[newSize];
		System.arraycopy(original, begin, result, 0, newSize);
		return result;
	}
	
    /**
     * Any exception, including a null data, results in null.
     */
    public static byte[] getUtf8Bytes(String data) {
        byte[] bytes = null;
        try {
            bytes = data.getBytes("UTF-8");
        } catch (Exception e) {}
        
        return bytes;
    }
    
    public static String decodeUtf8Trimmed(byte[] bytes) {
        return bytes == null ? "" : decodeUtf8Trimmed(bytes, 0, bytes.length);
    }
    
    /**
     * trim removes leading and trailing characters at or below a space. An out-of-range slice is
     * caught and gives "".
     */
    public static String decodeUtf8Trimmed(byte[] bytes, int start, int length) {
        String data = "";
        try {
            data = new String(bytes, start, length, "UTF-8").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) { }
        return data;
    }
    
    public static String decodeUtf8(byte[] bytes) {
        return bytes == null ? "" : decodeUtf8(bytes, 0, bytes.length);
    }
    
    public static String decodeUtf8(byte[] bytes, int start, int length) {
        String data = "";
        try {
            data = new String(bytes, start, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        catch (RuntimeException e) { }
        return data;
    }

	public static boolean writeFile(Context context, String fileName, byte[] data) {
		return writeFileInternal(context, fileName, data, false);
	}

	/**
	 * Whether the file is encrypted follows the global flag, subject to the plain-extension rule.
	 */
	public static boolean writeFile2(Context context, String fileName, byte[] data) {
		return writeFileInternal(context, fileName, data, StorageInfo.getInstance().enableEncrypt);
	}

	private static boolean writeFileInternal(Context context, String fileName, byte[] bytes, boolean cipher) {
		boolean result = false;
		if (Logger.isLogEnabled())
			Logger.log("saveFileInternal(" + fileName + ",encrypt=" + cipher + ")");
		if (!TextUtils.isEmpty(fileName)) {
			// A null array is written as an empty file.
			if (bytes == null)
				bytes = new byte[0];

			boolean lowSecurity = isPlainExtension(fileName);
			try {
				cipher = cipher && !lowSecurity;
				if (cipher)
					fileName = toHexString2(fileName.getBytes());
				// The BOM is removed before encrypting, so encrypted content never starts with
				// one.
				bytes = stripBom(bytes, fileName);
				FileOutputStream fileStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				try {
					fileStream.write(cipher ? StorageCipher.encryptBytes(bytes) : bytes);
					fileStream.flush();
				} finally {
					fileStream.close();
				}
				result = true;
			} catch (FileNotFoundException fe) {
				if (Logger.isLogEnabled())
					Logger.log("save file [" + fileName + "] with FileNotFound Exception:");
				if (Logger.isLogEnabled())
					Logger.log(fe.getMessage());
			} catch (IOException ie) {
				if (Logger.isLogEnabled())
					Logger.log("save file [" + fileName + "] with IOException Exception:");
				if (Logger.isLogEnabled())
					Logger.log(ie.getMessage());
			}
		}
		// Returns false for an empty name or when the write fails with an IOException.
		return result;
	}

	private static boolean isPlainExtension(String fileName) {
		boolean lowSecurity = false;
		// The extension is everything after the first dot, so "a.b.png" gives "b.png", which does
		// not match. A leading dot does not count. Any extension containing "_Version" counts as
		// plain.
		int dot = fileName.indexOf(".");
		if (dot > 0) {
			String ext = fileName.substring(dot + 1);
			for (String e : PLAIN_EXTENSIONS) {
				if (ext.equalsIgnoreCase(e) || ext.equalsIgnoreCase(e + "_Version") || ext.contains("_Version")) {
					lowSecurity = true;
					break;
				}
			}
		}
		return lowSecurity;
	}
	
	public static final void appendPlainFile(Context context, String fileName, byte[] newBytes) {
		appendFile(context, fileName, newBytes, false);
	}

	public static final void appendFile(Context context, String fileName, byte[] newBytes, boolean cipher) {
		// Does nothing for an empty name or when there are no new bytes.
		if (!TextUtils.isEmpty(fileName) && (newBytes != null) && (newBytes.length != 0)) {
			// The old content is read decrypted when cipher is true and is rewritten as old plus
			// new. Encryption on the write also requires the global flag.
			byte[] oldBytes = readFile(context, fileName, cipher);
			if (oldBytes == null)
				oldBytes = new byte[0];
			byte[] merged = new byte[oldBytes.length + newBytes.length];
			System.arraycopy(oldBytes, 0, merged, 0, oldBytes.length);
			System.arraycopy(newBytes, 0, merged, oldBytes.length, newBytes.length);
			writeFileInternal(context, fileName, merged, cipher && StorageInfo.getInstance().enableEncrypt);
		}
	}
	
	public static byte[] readFile(Context context, String fileName) {
		return readFile(context, fileName, false);
	}

	public static byte[] readFile(Context context, String fileName, boolean cipher) {
		if(!cipher)
			return readPlainFile(context, fileName);
		else
			return readFileAuto(context, fileName);
	}
	
	/**
	 * The cipher decision here depends only on the global flag and the extension. Returns null for
	 * an empty name, a missing file or any failure.
	 */
	public static byte[] readFileAuto(Context context, String fileName) {
		boolean migrate = false;
		byte[] result = null;
		if (TextUtils.isEmpty(fileName))
			return result;

		boolean lowSecurity = isPlainExtension(fileName);
		boolean cipher = StorageInfo.getInstance().enableEncrypt && !lowSecurity;
		try {
			FileInputStream in;
			if (cipher) {
				in = openInputStream(context, toHexString2(fileName.getBytes()));
				// Without an encrypted copy, the plain name is tried, and finding it marks the
				// file for migration.
				if (in == null) {
					in = openInputStream(context, fileName);
					migrate = in != null;
				}
			} else
				in = openInputStream(context, fileName);
			if (in != null) {
				try {
					// available() is taken as the whole file size and read in a single call.
					result = new byte[in.available()];
					in.read(result);
				} finally {
					in.close();
				}

				if (migrate) {
					// Migration: the plain bytes are stored encrypted under the hex name and the
					// plain file is removed. The caller still receives the plain content without
					// its BOM.
					writeFileInternal(context, fileName, result, true);
					deleteFileNamed(context, fileName, false);
					result = stripBom(result, fileName);
				}
				else if (!cipher) {
					result = stripBom(result, fileName);
				}
				else {
					byte[] bytes = StorageCipher.decryptBytes(result);
					result = stripBom(bytes, fileName);
				}
			}
		} catch (IOException e) {
			// Failures in plain mode return null without logging.
			result = null;
			if (cipher) {
				if (Logger.isLogEnabled())
					Logger.log("load file [" + fileName + "] with IOException Exception:");
				if (Logger.isLogEnabled())
					Logger.log(e.getMessage());
			}
		} catch (Exception e1) {
			result = null;
			if (cipher) {
				if (Logger.isLogEnabled())
					Logger.log("load file [" + fileName + "] with Exception Exception:");
				if (Logger.isLogEnabled())
					Logger.log(e1.getMessage());
			}
		}
		return result;
	}
	
	public static byte[] readPlainFile(Context context, String fileName) {
		byte[] result = null;
		try {
			// A missing file leaves in as null; the exception that follows is caught below and
			// null is returned.
			FileInputStream in = openInputStream(context, fileName);
			try {
				result = new byte[in.available()];
				in.read(result);
			} finally {
				if (in != null)
					in.close();
			}
			result = stripBom(result, fileName);
		} catch (Exception e) {
			if (Logger.isLogEnabled())
				Logger.log("load file [" + fileName + "] without encrypt exception:");
			if (Logger.isLogEnabled())
				Logger.log(e.getMessage());
			result = null;
		}
		return result;
	}
	
    /**
     * Returns null instead of throwing when the file does not exist.
     */
    private static FileInputStream openInputStream(Context context, String fileName) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
        } catch (FileNotFoundException e) {
            if (Logger.isLogEnabled())
                Logger.log("open file " + fileName + "failed:");
            if (Logger.isLogEnabled())
                Logger.log(e.getMessage());
        }
        return in;
    }
	
	/**
	 * Removes a leading EF BB BF. Otherwise the same array instance is returned unchanged. bom
	 * must not be null.
	 */
	public static byte[] stripBom(byte[] bom, String fileName) {
		byte[] UTF8_BOMS = new byte[] { (byte) 0xef, (byte) 0xbb, (byte) 0xbf };
		byte[] BOM_FILE = new byte[3];
		byte[] result = bom;
		if(bom.length >= BOM_FILE.length) {
			System.arraycopy(bom, 0, BOM_FILE, 0, BOM_FILE.length);
			if (Arrays.equals(BOM_FILE, UTF8_BOMS)) {
				result = new byte[bom.length - 3];
				for(int i=0;i<result.length;i++) {
					result[i] = bom[i+3];
				}
				if(Logger.isLogEnabled())
					Logger.log(fileName + "檔案發現BOM值，已移除。");
			}
		}
		return result;
	}
	
    /**
     * defaultSecurity, the global flag and a non-plain extension together select the hex name.
     */
    public static final boolean fileExists(Context context, String fileName, boolean defaultSecurity) {
        boolean result = false;
        
        if (TextUtils.isEmpty(fileName)) {
            result = false;  
            return result;
        }
        
        boolean lowSecurity = isPlainExtension(fileName);
        StorageInfo cfg = StorageInfo.getInstance();
        boolean cipher = defaultSecurity && cfg.enableEncrypt && !lowSecurity;
        String name = cipher ? toHexString2(fileName.getBytes()) : fileName;

        FileInputStream fis = null;
        try {
            fis = context.openFileInput(name);
            result = true;
            try { fis.close(); } catch (IOException ce) { }
        }
        catch (FileNotFoundException e) {
            if (Logger.isLogEnabled()) {
                Logger.log("File " + name + " not exist!!![encry = " + cipher + "]");
            }
            
            if (cipher && Logger.isLogEnabled())
                Logger.log(e.getMessage());
        }
        
        // The encrypted name was not found, so the plain name is checked. A hit counts as existing
        // and triggers the same migration as readFileAuto.
        if (!result && cipher) {
            try {
                fis = context.openFileInput(fileName);
                result = true;
                byte[] data = new byte[fis.available()];
                fis.read(data);
                fis.close();
                // Found the plain file: store it encrypted and remove the plain copy.
                writeFileInternal(context, fileName, data, true);
                deleteFile(context, fileName);
            }
            catch (FileNotFoundException e1) {
                if (Logger.isLogEnabled())
                    Logger.log("File " + name + " not exist , FileNotFoundException!!!");
            }
            catch (IOException e) {
                if (Logger.isLogEnabled())
                    Logger.log("File " + name + " not exist , IOException !!!");
            }
            finally {
                if (fis != null) {
                    try { fis.close(); } catch (IOException ce) { }
                }
            }
        }
        
        return result;
    }

	public static final boolean deleteFile(Context context, String fileName) {
		return deleteFileAny(context, fileName, false);
	}

	/**
	 * In encrypted mode the hex name is deleted first and the plain name only if that fails, so at
	 * most one copy is removed per call.
	 */
	public static final boolean deleteFileAny(Context context, String fileName, boolean cipher) {
		boolean result = false;
		if (TextUtils.isEmpty(fileName))
			return result;

		boolean lowSecurity = isPlainExtension(fileName);
		cipher = cipher && StorageInfo.getInstance().enableEncrypt && !lowSecurity;
		if (cipher) {
			result = deleteFileNamed(context, fileName, true);
			if (!result)
				result = deleteFileNamed(context, fileName, false);
		} else {
			result = deleteFileNamed(context, fileName, false);
		}
		return result;
	}
	
	private static boolean deleteFileNamed(Context context, String fileName, boolean encrypt) {
		fileName = encrypt ? toHexString2(fileName.getBytes()) : fileName;
		return context.deleteFile(fileName);
	}
	
	public static String toHexString(byte[] bytes) {
	    return toHexString2(bytes);
	}
	
    public static byte[] hexToBytes(String hex) {
        return hexToBytes2(hex);
    }
	
    /**
     * Each byte becomes two lowercase digits: adding 0x100 forces three digits and substring drops
     * the leading 1, so 0x0a gives "10a" and then "0a".
     */
    public static String toHexString2(byte[] ba) {
        String hex = "";
        if (ba != null) {
            for (int i = 0; i < ba.length; i++) {
                hex += Integer.toString((ba[i] & 0xFF) + 0x100, 16).substring(1);
            }
        }
        return hex;
    }
	
	/**
	 * Empty input returns null. With an odd length the last character is ignored, and a non-hex
	 * pair throws NumberFormatException.
	 */
	public static byte[] hexToBytes2(String hex) {
		if (TextUtils.isEmpty(hex)) {
			return null;
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
	
	/**
	 * The asset is read whole through available() and returned trimmed; any failure returns "".
	 */
	public static String readAssetText(Context context, String assetName) {
	    String content = "";
	    try {
	        InputStream in = context.getAssets().open(assetName);
	        try {
	            int size = in.available();
	            byte[] buffer = new byte[size];
	            in.read(buffer);
	            content = FileStorage.decodeUtf8Trimmed(buffer);
	        } finally {
	            in.close();
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	    }
	    
        return content;
	}
}
