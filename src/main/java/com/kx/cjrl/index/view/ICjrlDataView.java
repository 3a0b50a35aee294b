/*
 * Adds no methods to CommunalView, so implementers provide only what CommunalView itself declares.
 */
package com.kx.cjrl.index.view;

import com.kx.cjrl.common.base.CommunalView;

public interface ICjrlDataView extends CommunalView {

}
