/*
 * Wraps a flat map from full path strings to values and offers getters that cast the stored object
 * to the requested type. A path is one key, not a nested lookup. A failed cast is printed and the
 * getter's preset default is returned. A missing key gives null, which casts cleanly, so the
 * object getters then return null rather than their default.
 */
package cloud.quanovik.coinsapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataSaver {

	/**
	 * Kept by reference, so later changes to the passed map show through.
	 */
	private HashMap<String, Object> data;
	
	public DataSaver(HashMap<String, Object> data) {
		this.data = data;
	}
	
	public boolean contains(String path) {
		return data.containsKey(path);
	}
	
	public Object get(String path) {
		Object o = null;
		try {
			o = data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return o;
	}
	
	public Integer getInt(String path) {
		Integer i = 0;
		try {
			i = (Integer) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public String getString(String path) {
		String s = "";
		try {
			s = (String) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	public Boolean getBoolean(String path) {
		Boolean b = false;
		try {
			b = (Boolean) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return b;
	}
	
	public Double getDouble(String path) {
		Double d = 0.0;
		try {
			d = (Double) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return d;
	}
	
	public Float getFloat(String path) {
		Float f = 0f;
		try {
			f = (Float) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return f;
	}
	
	/**
	 * Reads the value as an Integer and widens it, so a stored Long fails the cast and gives 0; a
	 * missing key makes unboxing null throw, which is caught and also gives 0.
	 */
	public long getLong(String path) {
		int i = 0;
		try {
			i = (Integer) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return i;
	}
	
	public short getShort(String path) {
		int i = 0;
		try {
			i = (Integer) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		// Narrowing keeps the low 16 bits: a stored 70000 returns 4464.
		return (short) i;
	}
	
	@SuppressWarnings("unchecked")
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		try {
			list = (List<String>) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@SuppressWarnings("unchecked")
	public List<Integer> getIntegerList(String path) {
		List<Integer> list = new ArrayList<>();
		try {
			list = (List<Integer>) data.get(path);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
}
