/*
 * Connects the process and technique view with its model: the constructor stores the view it
 * reports to and creates a new Process_technique_Model_Impl, and the class has no other methods.
 */
package com.brivotro.train.ui.process_technique.presenter;

import com.brivotro.train.ui.process_technique.model.Process_technique_Model;
import com.brivotro.train.ui.process_technique.model.Process_technique_Model_Impl;
import com.brivotro.train.ui.process_technique.view.Process_technique_View;

public class Process_technique_Presenter {
	private Process_technique_View process_technique_View=null;
	private Process_technique_Model process_technique_Model=null;
	public Process_technique_Presenter(Process_technique_View process_technique_View){
		this.process_technique_View=process_technique_View;
		// Each presenter owns its own model instance, and none is shared.
		process_technique_Model=new Process_technique_Model_Impl();
	}
}
