package cn.com.altara.client12580.util;

import android.content.Context;

import cn.com.altara.client12580.presentation.model.dto.Catalog;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 商户分类:随程序带的分类表 assets/presentation/categories.json;第一次读过后以序列化的形式
 * 缓存在 files/categories.dat,之后读缓存
 */
public class CategoryUtil {

	private static final String ASSET = "presentation/categories.json";
	private static final String CACHE = "categories.dat";
	/** 酒店大类的分类号 */
	private static final int HOTEL_CATEGORY = 5;

	private CategoryUtil() {
	}

	@SuppressWarnings("unchecked")
	public static ArrayList<Catalog> loadCategoryData(Context context) throws IOException, ClassNotFoundException {
		File cache = new File(context.getFilesDir(), CACHE);
		if (cache.exists()) {
			FileInputStream fin = new FileInputStream(cache);
			try {
				ObjectInputStream in = new ObjectInputStream(fin);
				return (ArrayList<Catalog>) in.readObject();
			} catch (IOException e) {
				cache.delete();
			} finally {
				fin.close();
			}
		}
		InputStreamReader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8");
		ArrayList<Catalog> list;
		try {
			list = new ArrayList<Catalog>(Arrays.asList(new Gson().fromJson(reader, Catalog[].class)));
		} finally {
			reader.close();
		}
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cache));
		try {
			out.writeObject(list);
		} finally {
			out.close();
		}
		return list;
	}

	public static ArrayList<Catalog> loadCategories(Context context) throws IOException, ClassNotFoundException {
		return loadCategoryData(context);
	}

	/** 分类号是否为酒店 */
	public static Boolean checkCategory(int cate) {
		return cate == HOTEL_CATEGORY;
	}

	public static Boolean parseCategory(int cate) {
		return checkCategory(cate);
	}
}
