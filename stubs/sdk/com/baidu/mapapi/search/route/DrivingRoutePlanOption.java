/*
 * Stand-in for com.baidu.mapapi.search.route.DrivingRoutePlanOption of the Baidu map SDK: the start,
 * end and pass-by points of a driving route search.
 */
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {
    public enum DrivingPolicy {
        ECAR_DIS_FIRST
    }

    PlanNode from;
    PlanNode to;
    List<PlanNode> passBy;
    DrivingPolicy policy;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> passBy) {
        this.passBy = passBy;
        return this;
    }

    public DrivingRoutePlanOption policy(DrivingPolicy policy) {
        this.policy = policy;
        return this;
    }
}
