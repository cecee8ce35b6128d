// Stand-in for RongCloud IMKit (io.rong.imkit.manager.IUnReadMessageObserver): hears the unread total change.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
