/*
 * Callback carrying a position, an action type and arbitrary attached data.
 */
package app.listener;

// 带两个整型参数和附加数据的回调
public interface ItemActionListener {
    void onAction(int postion, int actionType, Object data);
}
