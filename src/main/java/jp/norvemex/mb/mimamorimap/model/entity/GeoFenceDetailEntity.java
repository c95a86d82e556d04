package jp.norvemex.mb.mimamorimap.model.entity;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Stored part of a notice spot's detail: only its decision types (0 enter, 1 exit).
 */
public class GeoFenceDetailEntity extends RealmObject {
    /**
     * Each entry is a RealmIntEntity because the list holds Realm objects, not bare ints.
     */
    private RealmList<RealmIntEntity> decisionTypes;

    public RealmList<RealmIntEntity> getDecisionTypes() {
        return decisionTypes;
    }

    public void setDecisionTypes(RealmList<RealmIntEntity> decisionTypes) {
        this.decisionTypes = decisionTypes;
    }
}
