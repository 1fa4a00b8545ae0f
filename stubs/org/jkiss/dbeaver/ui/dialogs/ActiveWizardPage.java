// Stand-in for the host's wizard page: completion is checked whenever the page is shown.
package org.jkiss.dbeaver.ui.dialogs;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardPage;

public abstract class ActiveWizardPage<W extends IWizard> extends WizardPage {
    protected ActiveWizardPage(String pageName) {
        super(pageName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public W getWizard() {
        return (W) super.getWizard();
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            updatePageCompletion();
        }
    }

    protected void updatePageCompletion() {
        setPageComplete(determinePageCompletion());
    }

    protected boolean determinePageCompletion() {
        setErrorMessage(null);
        return true;
    }
}
