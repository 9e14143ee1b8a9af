// Labels from LINGUE: the element with the label's name as id gets its text (buttons and inputs their value).
function fillLabels(arrayLabelName, arrayLabelValue) {
	for (var i = 0; i < arrayLabelName.length; i++) {
		var e = document.getElementById(arrayLabelName[i]);
		if (e == null) continue;
		if (e.tagName == 'INPUT') e.value = arrayLabelValue[i];
		else e.innerHTML = arrayLabelValue[i];
	}
}

// text of one label (messages of alert/confirm), or its name when LINGUE has none
function ritornaJsMsg(id) {
	for (var i = 0; i < arrayLabelName.length; i++) if (arrayLabelName[i] == id) return arrayLabelValue[i];
	return id;
}
