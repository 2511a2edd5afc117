/*
 * Four parameterless lookups, for type, materials, package and protections, each of which reports
 * its result as a single String rather than a typed list.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;

public interface GoodsLoadModel {
    void loadType(OnLoadLifefulListener<String> listener);

    void loadMaterials(OnLoadLifefulListener<String> listener);

    void loadPackage(OnLoadLifefulListener<String> listener);

    void loadProtections(OnLoadLifefulListener<String> listener);
}
