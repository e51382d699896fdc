package app.listener;

// 可选择条目的列表（单选的支付方式、退货商品等）
public interface ItemSelectSource {
}
