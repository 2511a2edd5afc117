package com.ixtevel.kon.driver.model.entity;

/**
 * 历史运单 row: a task of a finished schedule, so a history list can be shown by the task
 * adapters.
 */
public class ScheduleBase extends TaskBase {
}
