/*
 * Shows the rule text from the rule extra with HTML line-break tags turned into newlines.
 */
package cn.com.altara.client12580;

import android.os.Bundle;
import android.widget.TextView;

public class ActivityRuleActivity extends BaseActivity{
	
	private TextView rule;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_street_rule);
		setHeadTitle(R.string.brandrule);
		String brandStreetRule = getIntent().getStringExtra("rule");
		rule = (TextView) findViewById(R.id.rule);
		// The double tag is replaced first so it becomes a single newline: "a</br></br>b</br>c"
		// gives "a\nb\nc".
		brandStreetRule = brandStreetRule.replace("</br></br>", "\n");
		brandStreetRule = brandStreetRule.replace("</br>", "\n");
		rule.setText(brandStreetRule);
	}

	
}
