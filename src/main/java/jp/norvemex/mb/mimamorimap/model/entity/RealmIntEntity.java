package jp.norvemex.mb.mimamorimap.model.entity;

import io.realm.RealmObject;

/**
 * One int held in a RealmList (decision type or action type).
 */
public class RealmIntEntity extends RealmObject {
    /**
     * There is no setter, so the value is fixed once the object is constructed.
     */
    private int val;

    /**
     * Realm needs this constructor; val then stays 0.
     */
    public RealmIntEntity() {
    }

    public RealmIntEntity(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
