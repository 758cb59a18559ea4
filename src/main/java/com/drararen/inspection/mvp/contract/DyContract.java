/*
 * Pairs the view and the presenter of the dynamic feed. A Presenter method starts an action on the
 * item at circlePosition, and the presenter reports the outcome through the View callback of the
 * same kind with the same position. For example, addFavort leads to update2AddFavorite and
 * deleteComment leads to update2DeleteComment.
 */
package com.drararen.inspection.mvp.contract;

import com.drararen.inspection.model.DyCommentModel;
import com.drararen.inspection.model.DyThumbModel;
import com.drararen.inspection.model.DynamicModel;

import java.util.List;

public interface DyContract {

    /**
     * Callbacks are meant to run only after the server confirms an action. circlePosition comes
     * back unchanged from the Presenter call that started it.
     */
    interface View extends BaseView{
        void update2loadData(int loadType,List<DynamicModel> list);//数据加载

        void update2DeleteCircle(String circleId);//删除动态

        void update2AddFavorite(int circlePosition, DyThumbModel addItem);//添加动态赞

        void update2DeleteFavort(int circlePosition, String userId);//删除动态赞

        void updateEditTextBodyVisible(int visibility, DyCommentModel commentConfig,int circlePosition);//显示键盘

        void update2DeleteComment(int circlePosition, String commentId);//删除评论

        void update2AddComment(int circlePosition,DyCommentModel addItem);//添加评论

        void updata2Collection(int circlePosition,String id);//添加收藏

        void updata2DeleteCollection(int circlePosition,String id);//删除收藏

    }

    /**
     * execute_id names the dynamic on the server and goes out as a form field. circlePosition only
     * travels back to the view.
     */
    interface Presenter extends BasePresenter{

        void loadData(int loadType);

        void deleteCircle(String circleId);

        void addFavort(int circlePosition, int  execute_id);

        void deleteFavort(int circlePosition, int  execute_id);

        void deleteComment(int circlePosition, String commentId);

        void addComment(int circlePosition, String content, DyCommentModel commentConfig);

        void addCollection(int circlePosition,int execute_id);

        void deleteCollection(int circlePosition,int execute_id);
    }
}
