/*
 * Marker view interface that adds nothing to IBaseView.
 */
package com.kx.cjrl.common.base;

import com.library.base.IBaseView;

public interface CommunalView extends IBaseView{

}
