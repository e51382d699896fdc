/*
 * Holds one paged money response: a list of rows, paging counters and a status, set and read
 * through plain accessors with no checks or computation. References stay null and numbers stay
 * zero until set. Rows nest goods lines, and each goods line nests a thumbnail holder, so a reader
 * goes from data to get_order_goods to get_goods to reach an image.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_SUMMONEY
{
	/**
	 * The getter returns this stored list itself, not a copy, and it may be null or empty.
	 */
	private List<DataBean>		data;
	private PaginatedBean		paginated;
	private StatusBean			status;

	public List<DataBean> getData()
	{
		return data;
	}

	public PaginatedBean getPaginated()
	{
		return paginated;
	}

	public StatusBean getStatus()
	{
		return status;
	}

	public void setData(List<DataBean> data)
	{
		this.data = data;
	}

	public void setPaginated(PaginatedBean paginated)
	{
		this.paginated = paginated;
	}

	public void setStatus(StatusBean status)
	{
		this.status = status;
	}

	/**
	 * One money record; amounts and times are text, and the nested list and log_able stay null
	 * unless set.
	 */
	public static class DataBean
	{
		private String						desc;
		private List<GetOrderGoodsBean>		get_order_goods;
		private LogAbleBean					log_able;
		private int							log_id;
		/**
		 * Text, so arithmetic first needs a parse, e.g. new BigDecimal("12.50"); a blank or
		 * malformed string makes that parse throw NumberFormatException.
		 */
		private String						money;
		private String						order_type;
		private int							status;
		/**
		 * Already formatted text; comparing two values compares characters, not points in time.
		 */
		private String						time_format;
		private String						title;
		private int							user_id;
		private int							user_level;
		private String						user_name;

		public String getDesc()
		{
			return desc;
		}

		public List<GetOrderGoodsBean> getGet_order_goods()
		{
			return get_order_goods;
		}

		public LogAbleBean getLog_able()
		{
			return log_able;
		}

		public int getLog_id()
		{
			return log_id;
		}

		public String getMoney()
		{
			return money;
		}

		public String getOrder_type()
		{
			return order_type;
		}

		public int getStatus()
		{
			return status;
		}

		public String getTime_format()
		{
			return time_format;
		}

		public String getTitle()
		{
			return title;
		}

		public int getUser_id()
		{
			return user_id;
		}

		public int getUser_level()
		{
			return user_level;
		}

		public String getUser_name()
		{
			return user_name;
		}

		public void setDesc(String desc)
		{
			this.desc = desc;
		}

		public void setGet_order_goods(List<GetOrderGoodsBean> get_order_goods)
		{
			this.get_order_goods = get_order_goods;
		}

		public void setLog_able(LogAbleBean log_able)
		{
			this.log_able = log_able;
		}

		public void setLog_id(int log_id)
		{
			this.log_id = log_id;
		}

		public void setMoney(String money)
		{
			this.money = money;
		}

		public void setOrder_type(String order_type)
		{
			this.order_type = order_type;
		}

		public void setStatus(int status)
		{
			this.status = status;
		}

		public void setTime_format(String time_format)
		{
			this.time_format = time_format;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		public void setUser_id(int user_id)
		{
			this.user_id = user_id;
		}

		public void setUser_level(int user_level)
		{
			this.user_level = user_level;
		}

		public void setUser_name(String user_name)
		{
			this.user_name = user_name;
		}

		/**
		 * Goods line inside a row. Here fan is a string and yong_cash a double, unlike
		 * TelnoTix_SUM_MONEY_GOODS where the types are swapped, so values cannot be copied between
		 * the two without conversion.
		 */
		public static class GetOrderGoodsBean
		{
			private String		fan;
			private GetGoodsBean		get_goods;
			private int			goods_id;
			private int			goods_number;
			/**
			 * Text while goods_number is an int, so a line total needs the price parsed first,
			 * e.g. "3.00" times 2 gives 6.00.
			 */
			private String		goods_price;
			/**
			 * Float while yong_cash is double, so it widens in mixed arithmetic, e.g. 0.1f becomes
			 * 0.10000000149011612 as a double.
			 */
			private float		yong_bili;
			private double		yong_cash;

			public String getFan()
			{
				return fan;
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

			public float getYong_bili()
			{
				return yong_bili;
			}

			public double getYong_cash()
			{
				return yong_cash;
			}

			public void setFan(String fan)
			{
				this.fan = fan;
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

			public void setYong_bili(float yong_bili)
			{
				this.yong_bili = yong_bili;
			}

			public void setYong_cash(double yong_cash)
			{
				this.yong_cash = yong_cash;
			}

			/**
			 * Holds only the thumbnail; this is a separate class from
			 * TelnoTix_SUM_MONEY_GOODS.GetGoodsBean, which also carries goods_id.
			 */
			public static class GetGoodsBean
			{
				private String				goods_thumb;

				public String getGoods_thumb()
				{
					return goods_thumb;
				}

				public void setGoods_thumb(String goods_thumb)
				{
					this.goods_thumb = goods_thumb;
				}
			}
		}

		/**
		 * Carries only the order number, kept as a String so leading zeros survive.
		 */
		public static class LogAbleBean
		{
			private String		order_sn;

			public String getOrder_sn()
			{
				return order_sn;
			}

			public void setOrder_sn(String order_sn)
			{
				this.order_sn = order_sn;
			}
		}
	}

	/**
	 * Counters are stored as given; none is derived from another here.
	 */
	public static class PaginatedBean
	{
		private int		count;
		private int		more;
		private int		total;

		public int getCount()
		{
			return count;
		}

		public int getMore()
		{
			return more;
		}

		public int getTotal()
		{
			return total;
		}

		public void setCount(int count)
		{
			this.count = count;
		}

		public void setMore(int more)
		{
			this.more = more;
		}

		public void setTotal(int total)
		{
			this.total = total;
		}
	}

	/**
	 * succeed is an int, not a boolean, so callers decide which values mean success.
	 */
	public static class StatusBean
	{
		private int		succeed;

		public int getSucceed()
		{
			return succeed;
		}

		public void setSucceed(int succeed)
		{
			this.succeed = succeed;
		}
	}
}
