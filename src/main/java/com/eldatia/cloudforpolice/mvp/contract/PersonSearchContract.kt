/*
 * Typed MVP interfaces for looking a person up by an id number String. The model emits a
 * PersonEntity, while the view is typed on List<CommunityUser>, as in PersonListContract.
 */
package com.eldatia.cloudforpolice.mvp.contract

import com.blackflagbin.common.base.IBasePresenter
import com.blackflagbin.common.base.IBaseView
import com.eldatia.cloudforpolice.common.entity.http.CommunityUser
import com.eldatia.cloudforpolice.common.entity.http.PersonEntity

import io.reactivex.Observable

interface PersonSearchContract
{
	interface IPersonSearchView : IBaseView<List<CommunityUser>>
	interface IPersonSearchPresenter : IBasePresenter
	{
		fun search(idNum: String)
	}
	interface IPersonSearchModel
	{
		fun search(idNum: String): Observable<PersonEntity>
	}
}
