/*
 * Serializable holder for one server reply about news. It carries an error field and a tip, plus a
 * news list, a single news item, that item's image list and its reply list. Each value is reached
 * through a plain getter and setter.
 */
package com.talvoria.qtx.activity.dynamic.news.util;

import java.io.Serializable;
import java.util.List;

public class NewsJsonListVoData implements Serializable {

	/**
	 * Pins the serialization stream identifier, so reading a serialized object does not rely on an
	 * identifier computed from the class.
	 */
	private static final long serialVersionUID = 2778198493560214441L;

	private String error;
	private String tip;
	private List<NewsJsonVo> newsjsonvo;
	 private NewsJsonVo news;
	 private List<NewsimagesJsonVo> newsimagesJsonVo;
	 private List<NewsreplyJsonVo> newsreplyJsonVoList;
	 

	public List<NewsreplyJsonVo> getNewsreplyJsonVoList() {
		return newsreplyJsonVoList;
	}

	public void setNewsreplyJsonVoList(List<NewsreplyJsonVo> newsreplyJsonVoList) {
		this.newsreplyJsonVoList = newsreplyJsonVoList;
	}

	public List<NewsimagesJsonVo> getNewsimagesJsonVo() {
		return newsimagesJsonVo;
	}

	public void setNewsimagesJsonVo(List<NewsimagesJsonVo> newsimagesJsonVo) {
		this.newsimagesJsonVo = newsimagesJsonVo;
	}

	public NewsJsonVo getNews() {
		return news;
	}

	public void setNews(NewsJsonVo news) {
		this.news = news;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public List<NewsJsonVo> getNewsjsonvo() {
		return newsjsonvo;
	}

	public void setNewsjsonvo(List<NewsJsonVo> newsjsonvo) {
		this.newsjsonvo = newsjsonvo;
	}

	@Override
	public String toString() {
		return "NewsJsonListVoData [error=" + error + ", tip=" + tip + ", newsjsonvo=" + newsjsonvo + "]";
	}

}
