/*
 * Quiz response extending OutBaseVo, holding the quiz's introduction and its list of question
 * entries.
 */
package cn.com.dravevio.service.service.model.vo;

import cn.com.dravevio.service.model.vo.OutBaseVo;
import cn.com.dravevio.service.service.model.entity.QuizInfoModel;

import java.util.ArrayList;

public class OutputQuizVo extends OutBaseVo{

	public QuizInfoModel questionIntroduce;
	public ArrayList<QuestionInfo> questionInfo;
}
