/*
 * Callback notified with the position of a selected item.
 */
package app.listener;

// 按位置回调的监听器
public interface SelectionListener {
    void onSelect(int position);
}
