// Stand-in for RongCloud Push (io.rong.push.PushType): the channel a push came through.
package io.rong.push;

public enum PushType {
    RONG("RONG"), XIAOMI("MI"), HUAWEI("HW"), OPPO("OPPO");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
