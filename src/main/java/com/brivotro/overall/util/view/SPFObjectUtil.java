/*
 * Stores and reads serializable objects and bitmaps in SharedPreferences as Base64 strings.
 * Callers first get a SharedPreferences with getSharedPreferences, then an Editor with getEditor
 * for the put methods. putObject pairs with getObject through Java serialization, and putBitmap
 * pairs with getBitmap through PNG bytes. Each put commits at once, and the get methods return
 * null when the key is absent or its data cannot be read back.
 */
package com.brivotro.overall.util.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

/**
 * SharedPreferences的Object扩展类<br />
 * 需要在<EntryActivity>的onCreate()中获得并保存shareName，之后在其他页面在根据shareName获得sp和<br />
 * 注意SP不要去频繁获取
 */
public class SPFObjectUtil
{

	/**
	 * 根据spfName获得SharedPreferences
	 * @param spfName
	 * @param context <br />
	 * 推荐使用AP：getApplicationContext()，在整个生命周期内有效
	 * @return SharedPreferences
	 */
	static public SharedPreferences getSharedPreferences(String spfName,Context context)
	{
		return context.getSharedPreferences(spfName, Context.MODE_PRIVATE);
	}

	/**
	 * 根据SharedPreferences获得Editor
	 * @param spf
	 * @return Editor
	 */
	static public SharedPreferences.Editor getEditor(SharedPreferences spf)
	{
		return spf.edit();
	}

	/**
	 * <b>请注意，自定义类型的类要继承Object，实现Serializable接口，并对该类读取，和生成一个serialVersionUID
	 * 要获取的Object必须实现Serializable接口
	 * 
	 * @param spf SharedPreferences
	 * @param shareName 键
	 * @return Object
	 */
	static public Object getObject(SharedPreferences spf, String shareName)
	{
		Log.e("SharedPreferencesObjectUtil", "getObject start");
		// A missing key yields the empty default, which is then treated as no stored value.
		String productBase64 = spf.getString(shareName, "");
		Object obj = null;

		if (productBase64 == "")
		{
			return null;
		}
		// Reverses putObject: the Base64 text becomes the Java serialization bytes again.
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(base64);

		try
		{
			// A failure here or in readObject only prints a stack trace and leaves obj null, so
			// callers cannot tell a corrupt or unknown-class value from an absent one.
			ObjectInputStream bis = new ObjectInputStream(bais);

			try
			{
				obj = bis.readObject();
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}

		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Log.e("SharedPreferencesObjectUtil", "getObject stop");
		return obj;
	}

	/**
	 * <b>请注意，自定义类型的类要继承Object，实现Serializable接口，并对该类读取，和生成一个serialVersionUID<br />
	 * 存储的Object必须实现Serializable接口
	 * 
	 * @param editor
	 * @param obj
	 * @param shareName 键
	 */
	static public void putObject(SharedPreferences.Editor editor, Object obj, String shareName)
	{
		Log.e("SharedPreferencesObjectUtil", "putObject start");
		String productBase64;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			// A value that is not Serializable makes writeObject throw NotSerializableException,
			// an IOException, so nothing is stored under the key.
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// Base64 turns the binary stream into text that a string preference can hold.
			productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
			editor.putString(shareName, productBase64);
			// commit writes to storage synchronously before returning, so call it off the UI
			// thread for large objects.
			editor.commit();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
    	Log.e("SharedPreferencesObjectUtil", "putObject stop");
	}
	
	/**
	 * 写入Bitmap
	 * 
	 * @param editor
	 * @param bitmap
	 * @param shareName 键
	 */
	static public void putBitmap(SharedPreferences.Editor editor, Bitmap bitmap, String shareName)
	{
		String productBase64;

		ByteArrayOutputStream baos = null;
		try
		{
			//把位图转换成Base64存入文件中，先把位图压缩成二进制输出流，然后把二进制数组转换成Base64
			if (bitmap != null)
			{
				baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 80 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 80, baos);
				baos.flush();
				baos.close();

				// 转换成Base64正文
				productBase64 = new String(Base64.encodeBase64(baos.toByteArray()));
				editor.putString(shareName, productBase64);
				editor.commit();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			//在finally中关闭输出流，防止主流程中间出错而未被关闭
			if (baos != null)
			{
				try
				{
					// Closing a ByteArrayOutputStream has no effect, so repeating it after the try
					// block is harmless.
					baos.flush();
					baos.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 取得Bitmap
	 * 
	 * @param spf SharedPreferences
	 * @param shareName 键
	 * @return Bitmap
	 */	
	static public Bitmap getBitmap(SharedPreferences spf, String shareName)
	{
		String productBase64 = spf.getString(shareName, "");

		if (productBase64 == "")
		{
			return null;
		}
		byte[] base64 = Base64.decodeBase64(productBase64.getBytes());
		// decodeByteArray returns null when the bytes are not a decodable image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(base64, 0, base64.length);
		return bitmap;
	}
}
