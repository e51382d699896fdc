/*
 * Holds one goods entry with plain accessors and no checks: ids and quantity are ints, rates are
 * doubles and money amounts are text. The nested bean pairs a goods id with a thumbnail.
 */
package com.telnotix.hamster.model;

/**
 * Per-goods record. fan and yong_bili are doubles while fen_money, goods_price and yong_cash are
 * strings, so the types differ from the similar fields in TelnoTix_SUMMONEY.
 */
public class TelnoTix_SUM_MONEY_GOODS
{

	/**
	 * A double, so a value like 0.1 is stored as the nearest binary fraction; rounding for display
	 * is left to callers.
	 */
	private double		fan;
	private String		fen_money;
	private GetGoodsBean		get_goods;
	private int			goods_id;
	private int			goods_number;
	private String		goods_price;
	/**
	 * An int rather than a boolean, so any value is kept as given and the caller decides what each
	 * one means.
	 */
	private int			is_distribution;
	private int			order_id;
	private int			user_id;
	private double		yong_bili;
	/**
	 * Text, so adding it to fen_money needs both parsed first, e.g. "1.20" plus "0.30" gives 1.50
	 * with BigDecimal.
	 */
	private String		yong_cash;

	public double getFan()
	{
		return fan;
	}

	public String getFen_money()
	{
		return fen_money;
	}

	public GetGoodsBean getGet_goods()
	{
		return get_goods;
	}

	public int getGoods_id()
	{
		return goods_id;
	}

	public int getGoods_number()
	{
		return goods_number;
	}

	public String getGoods_price()
	{
		return goods_price;
	}

	public int getIs_distribution()
	{
		return is_distribution;
	}

	public int getOrder_id()
	{
		return order_id;
	}

	public int getUser_id()
	{
		return user_id;
	}

	public double getYong_bili()
	{
		return yong_bili;
	}

	public String getYong_cash()
	{
		return yong_cash;
	}

	public void setFan(double fan)
	{
		this.fan = fan;
	}

	public void setFen_money(String fen_money)
	{
		this.fen_money = fen_money;
	}

	public void setGet_goods(GetGoodsBean get_goods)
	{
		this.get_goods = get_goods;
	}

	public void setGoods_id(int goods_id)
	{
		this.goods_id = goods_id;
	}

	public void setGoods_number(int goods_number)
	{
		this.goods_number = goods_number;
	}

	public void setGoods_price(String goods_price)
	{
		this.goods_price = goods_price;
	}

	public void setIs_distribution(int is_distribution)
	{
		this.is_distribution = is_distribution;
	}

	public void setOrder_id(int order_id)
	{
		this.order_id = order_id;
	}

	public void setUser_id(int user_id)
	{
		this.user_id = user_id;
	}

	public void setYong_bili(double yong_bili)
	{
		this.yong_bili = yong_bili;
	}

	public void setYong_cash(String yong_cash)
	{
		this.yong_cash = yong_cash;
	}

	/**
	 * Unlike the thumbnail-only bean in TelnoTix_SUMMONEY, this one also keeps goods_id.
	 */
	public static class GetGoodsBean
	{
		/**
		 * Set separately from the outer goods_id, and nothing here keeps the two equal.
		 */
		private int		goods_id;
		private String	goods_thumb;

		public int getGoods_id()
		{
			return goods_id;
		}

		public String getGoods_thumb()
		{
			return goods_thumb;
		}

		public void setGoods_id(int goods_id)
		{
			this.goods_id = goods_id;
		}

		public void setGoods_thumb(String goods_thumb)
		{
			this.goods_thumb = goods_thumb;
		}
	}
}
