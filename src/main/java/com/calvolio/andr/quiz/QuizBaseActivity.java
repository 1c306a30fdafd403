/*
 * Base activity for the quiz screens; it inherits everything from WDBaseActivity and adds nothing.
 */
package com.calvolio.andr.quiz;

import com.calvolio.andr.corelib.base.WDBaseActivity;

public class QuizBaseActivity extends WDBaseActivity {

}
