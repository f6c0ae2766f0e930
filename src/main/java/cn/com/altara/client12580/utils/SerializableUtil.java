/*
 * Turns objects and lists into Base64 text through Java serialization, and turns such text back
 * into objects. Encoding writes the object graph to an in-memory stream and Base64-encodes the
 * bytes. Decoding reverses those steps. Every value passed in must be Serializable.
 */
package cn.com.altara.client12580.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

/**
 * @description 序列化反序列化String util
 *
 */
public class SerializableUtil {
	/**
	 * @param List<Object> list
	 * @return  Serializable String
	 * @throws IOException
	 */
	public static <E> String list2String(List<E> list) throws IOException {
		String listString;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(baos);
		oos.writeObject(list);
		// Base64.DEFAULT is used, so the text can contain line breaks. The decoders use the same
		// flag.
		listString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
		oos.close();
		return listString;
	}
	/**
	 * 
	 *   序列化
	 */
	public static String obj2Str(Object obj) throws IOException {
		String objString;
		// A null object is stored as an empty string rather than being serialized.
		if(obj == null){
			objString = "";
		}else{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			objString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			oos.close();
		}
		return objString;
	}
	/**
	 * 
	 *   反序列化
	 */
	public static Object str2Obj(String objString) throws StreamCorruptedException, IOException {
		byte[] mByte = Base64.decode(objString.getBytes(),
				Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		ObjectInputStream ois = new ObjectInputStream(bais);
		Object objList = null;
		try {
			objList = ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return objList;
	}
	/**
	 * 
	 * @param String with list
	 * @return   List<Object>
	 * @throws IOException
	 * @throws StreamCorruptedException
	 */
	public static <E> List<E> string2List(String listString) throws StreamCorruptedException, IOException {
		byte[] mByte = Base64.decode(listString.getBytes(),
				Base64.DEFAULT);
		ByteArrayInputStream bais = new ByteArrayInputStream(mByte);
		ObjectInputStream ois = new ObjectInputStream(bais);
		List<E> stringList = null;
		try {
			// The cast is unchecked, so element types are not verified here and a mismatch only
			// shows up when the caller uses an element.
			stringList = (List<E>) ois.readObject();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return stringList;
	}

	}
