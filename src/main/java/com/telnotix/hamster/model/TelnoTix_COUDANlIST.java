/*
 * Holds one paged list response of goods as plain mutable beans: a status flag, pagination
 * counters and a list of item entries, each item nesting an image holder and a country object. No
 * parsing or validation happens here. Every field starts at null or zero and changes only through
 * its setter, so callers read whatever was filled in and must handle null lists and null nested
 * objects themselves.
 */
package com.telnotix.hamster.model;

import java.util.List;

public class TelnoTix_COUDANlIST {

      /**
       * Counters for the page held in data; null until setPaginated is called.
       */
      private PaginatedBean paginated;
      /**
       * Null until setStatus is called, so guard it before calling getSucceed.
       */
      private StatusBean status;

      /**
       * The getter hands back this stored list itself, so changes made through it alter this
       * object.
       */
      private List<DataBean> data;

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

      /**
       * Stores the given list by reference, null included; no copy is made.
       */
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
       * Three int counters, each 0 until set, so a response that never set them reads as total 0,
       * count 0 and more 0 rather than as missing.
       */
      public static class PaginatedBean
      {
            private int more;
            private int count;
            private int total;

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

            /**
             * Nothing checks count against total or more; the three counters are set
             * independently.
             */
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
       * Single int flag that reads 0 when never set; this class does not interpret its value.
       */
      public static class StatusBean
      {
            private int succeed;

            public int getSucceed()
            {
                  return succeed;
            }

            public void setSucceed(int succeed)
            {
                  this.succeed = succeed;
            }
      }

      /**
       * One goods entry. Prices, dates, sales volume and the free rate are kept as strings, so any
       * arithmetic or comparison needs parsing by the caller; only object_id is an int.
       */
      public static class DataBean
      {
            private String activity_type;
            /**
             * The field is named country but its accessors are getCountryBean and setCountryBean,
             * so bean-property tools see a property called countryBean while field-based tools see
             * country.
             */
            private GoodsCountry country;
            /**
             * Stored beside saving_price as a separate string; nothing here keeps the two in step.
             */
            private String formatted_saving_price;
            private String free_rate;
            private String goods_id;
            private String goods_managemode;
            /**
             * Nested image holder, null until setImg is called, so check it before reading its
             * values.
             */
            private ImgBean img;
            private String is_shipping;
            private String market_price;
            private String name;
            /**
             * An int, so an unset id reads 0, unlike the string fields, which read null.
             */
            private int object_id;
            /**
             * The promotion dates and promote_price are independent strings, with no check that
             * the start comes before the end.
             */
            private String promote_end_date;
            private String promote_price;
            private String promote_start_date;
            private String sales_volume;
            private String saving_price;
            private String shop_price;

            public String getActivity_type()
            {
                  return activity_type;
            }

            public GoodsCountry getCountryBean()
            {
                  return country;
            }

            public String getFormatted_saving_price()
            {
                  return formatted_saving_price;
            }

            public String getFree_rate()
            {
                  return free_rate;
            }

            public String getGoods_id()
            {
                  return goods_id;
            }

            public String getGoods_managemode()
            {
                  return goods_managemode;
            }

            public ImgBean getImg()
            {
                  return img;
            }

            public String getIs_shipping()
            {
                  return is_shipping;
            }

            public String getMarket_price()
            {
                  return market_price;
            }

            public String getName()
            {
                  return name;
            }

            public int getObject_id()
            {
                  return object_id;
            }

            public String getPromote_end_date()
            {
                  return promote_end_date;
            }

            public String getPromote_price()
            {
                  return promote_price;
            }

            public String getPromote_start_date()
            {
                  return promote_start_date;
            }

            public String getSales_volume()
            {
                  return sales_volume;
            }

            public String getSaving_price()
            {
                  return saving_price;
            }

            public String getShop_price()
            {
                  return shop_price;
            }

            public void setActivity_type(String activity_type)
            {
                  this.activity_type = activity_type;
            }

            /**
             * Writes the field country; the parameter name follows the accessor, not the field.
             */
            public void setCountryBean(GoodsCountry countryBean)
            {
                  this.country = countryBean;
            }

            public void setFormatted_saving_price(String formatted_saving_price)
            {
                  this.formatted_saving_price = formatted_saving_price;
            }

            public void setFree_rate(String free_rate)
            {
                  this.free_rate = free_rate;
            }

            public void setGoods_id(String goods_id)
            {
                  this.goods_id = goods_id;
            }

            public void setGoods_managemode(String goods_managemode)
            {
                  this.goods_managemode = goods_managemode;
            }

            public void setImg(ImgBean img)
            {
                  this.img = img;
            }

            public void setIs_shipping(String is_shipping)
            {
                  this.is_shipping = is_shipping;
            }

            public void setMarket_price(String market_price)
            {
                  this.market_price = market_price;
            }

            public void setName(String name)
            {
                  this.name = name;
            }

            public void setObject_id(int object_id)
            {
                  this.object_id = object_id;
            }

            public void setPromote_end_date(String promote_end_date)
            {
                  this.promote_end_date = promote_end_date;
            }

            public void setPromote_price(String promote_price)
            {
                  this.promote_price = promote_price;
            }

            public void setPromote_start_date(String promote_start_date)
            {
                  this.promote_start_date = promote_start_date;
            }

            public void setSales_volume(String sales_volume)
            {
                  this.sales_volume = sales_volume;
            }

            public void setSaving_price(String saving_price)
            {
                  this.saving_price = saving_price;
            }

            public void setShop_price(String shop_price)
            {
                  this.shop_price = shop_price;
            }


            /**
             * Holds three independent string values, small, thumb and url. Each stays null until
             * its setter runs, and none is derived from another.
             */
            public static class ImgBean
            {
                  private String small;
                  private String thumb;
                  private String url;

                  public String getSmall()
                  {
                        return small;
                  }

                  public String getThumb()
                  {
                        return thumb;
                  }

                  public String getUrl()
                  {
                        return url;
                  }

                  public void setSmall(String small)
                  {
                        this.small = small;
                  }

                  public void setThumb(String thumb)
                  {
                        this.thumb = thumb;
                  }

                  public void setUrl(String url)
                  {
                        this.url = url;
                  }
            }
      }
}
