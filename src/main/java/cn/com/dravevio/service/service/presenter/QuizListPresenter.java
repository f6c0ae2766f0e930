/*
 * Contract for quiz requests: loading a quiz from an InputQuizVo and submitting answers as an
 * InputAnswerRootVo, each tagged with an int task id and reported to an HttpTaskListener.
 */
package cn.com.dravevio.service.service.presenter;

import cn.com.dravevio.service.http.listener.HttpTaskListener;
import cn.com.dravevio.service.service.model.vo.InputAnswerRootVo;
import cn.com.dravevio.service.service.model.vo.InputQuizVo;

public interface QuizListPresenter {
	
	void requestQuizList(int httpTask,InputQuizVo inputQuizInfoVo,HttpTaskListener httpTaskListener);
	
	void submitAnswer(int httpTask,InputAnswerRootVo inputAnswerVo,HttpTaskListener httpTaskListener);
}
