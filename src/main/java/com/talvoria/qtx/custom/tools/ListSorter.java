/*
 * Sorts a list in place by a chain of public no-argument getters given as "methodName#order"
 * strings, where order 1 means ascending and any other number descending. sortList takes the
 * runtime class of the first element and asks getOrCreate for a sorter keyed by that class name
 * plus the order strings; a new one is built on first use and kept in a static map shared by all
 * calls. The comparator tries the getters in the order given and returns at the first one whose
 * two values differ, so later getters only break ties.
 */
package com.talvoria.qtx.custom.tools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListSorter {
	private Method[] methods = null;//值方法
	/**
	 * 排序类型，与值方法一一对应，分别为
	 * 0：按值方法的值从大到小排序
	 * 1：按值方法的值从小到大排序
	 * */
	private int[] sortOrders = null; 
	private Comparator<Object> comparator = null;//比较器
	private static Map<String,ListSorter> cache = new HashMap<String,ListSorter>();//缓存
	
	/**
	 * 构造函数
	 * @param beanType List中对象的类型
	 * @param orders 按顺序传入排序getter方法名与排序方式，详见{@link #sortList(List, String...)}
	 * */
	private <T> ListSorter(Class<T> beanType, String... orders) {
		methods = new Method[orders.length];
		sortOrders = new int[orders.length];
		for(int i=0;i< orders.length;i++){
			// "getValueX#1" splits into method "getValueX" and order 1; a string without "#" makes
			// index 1 throw, which is caught and leaves sortOrders[i] at 0, meaning descending.
			String method = orders[i].split("#")[0];
			try {
				methods[i] = beanType.getMethod(method);
				sortOrders[i] = Integer.valueOf(orders[i].split("#")[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		comparator = new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {
				// Both values are turned into doubles so every supported type goes through the
				// same greater-than test below.
				double dlhs = 0;
				double drhs = 0;
				for(int i=0;i < methods.length;i++){
					try {
						Object vlhs = methods[i].invoke(lhs);
						Object vrhs = methods[i].invoke(rhs);
						// A null value counts as smaller than any non-null value.
						if(vlhs == null || vrhs == null){
							// Two nulls give 0 and 0, a tie that moves on to the next getter; null
							// against a value gives 0 against 1.
							dlhs = vlhs == null ? 0 : 1;
							drhs = vrhs == null ? 0 : 1;
						}else if(vlhs instanceof Integer){
							dlhs = (Integer)vlhs;
							drhs = (Integer)vrhs;
						}else if(vlhs instanceof Boolean){
							// true becomes 1 and false becomes -1, so true sorts as the larger
							// value.
							dlhs = (Boolean)vlhs ? 1 : -1;
							drhs = (Boolean)vrhs ? 1 : -1;
						}else if(vlhs instanceof Double){
							dlhs = (Double)vlhs;
							drhs = (Double)vrhs;
						}else if(vlhs instanceof Float){
							dlhs = (Float)vlhs;
							drhs = (Float)vrhs;
						}else if(vlhs instanceof Long){
							dlhs = (Long)vlhs;
							drhs = (Long)vrhs;
						}else if(vlhs instanceof Number){
							dlhs = ((Number)vlhs).doubleValue();
							drhs = ((Number)vrhs).doubleValue();
						}else{
							// Strings are compared through toString ignoring case: "apple" against
							// "Banana" gives a negative dlhs and a positive drhs, so lhs counts as
							// smaller; "abc" against "ABC" is a tie.
							dlhs = vlhs.toString().compareToIgnoreCase(vrhs.toString());
							drhs =- dlhs;
						}

						// Equal values fall through to the next getter; a getter that throws, for
						// example on an element of another class, is also treated as a tie.
						if(dlhs != drhs){
							// With order 1 the larger value sorts later (ascending); any other
							// order reverses the result.
							if(sortOrders[i] == 1){
								return dlhs > drhs ? 1 : -1;
							}else{
								return dlhs > drhs ? -1 : 1;
							}
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Every getter tied, so the two elements compare equal and Collections.sort keeps
				// their relative order.
				return 0;
			}
		};
	}
	
	/**
	 * 获取或生成该对象的排序器
	 * @param beanType List中对象的类型
	 * @param orders 按顺序传入排序getter方法名与排序方式，详见{@link #sortList(List, String...)}
	 * */
	private static <T> ListSorter getOrCreate(Class<T> beanType, String... orders){
		// The key is the class name followed by the bracketed order list, so the same getters in
		// another order get their own sorter.
		String type = beanType.getName() + Arrays.toString(orders);
		ListSorter result = null;
		if(cache.containsKey(type)){
			result = cache.get(type);
		}else{
			result = new ListSorter(beanType,orders);
			cache.put(type, result);
		}
		return result;
	}
	
	/**
	 * 根据传入的回调函数和排序顺序进行排序<br>
	 * 排序方法的名字与属性名是不同的，默认用户知道该名字表示的含义，在使用时必须将正确的函数名传入<br>
	 * 	如
	 * Beans
	 * 		public int value;//属性名为value
	 * 		
	 * 		public int getValueX(){//表示X的value
	 * 			return 0;
	 * 		}
	 * 
	 * 		public int getValueY(){//表示Y的value
	 * 			return 0;
	 * 		}
	 * 
	 * 排序
	 * 		List<Beans> list = new ArrayList<Beans>();
	 * 		ListSorter.sortList(list,"getValueX#1","getValueY#0");//根据valueX从小到大，valueY从大到小排序
	 * */
	public static <T>List<T> sortList(List<T> source,String... orders) {
		// Null or empty input, or no orders, returns a new empty list rather than the source.
		if (source == null || source.size() == 0 || orders.length == 0) {
			return new ArrayList<T>();
		}
		
		// Getters are looked up on the first element's class and then invoked on every element.
		Collections.sort(source, getOrCreate(source.get(0).getClass(), orders).comparator);
		return source;
	}

}
